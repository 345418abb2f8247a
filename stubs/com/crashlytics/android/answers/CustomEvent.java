// Stand-in for Fabric Answers' CustomEvent, which no registry serves: a name and its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public void putCustomAttribute(String key, String value) {
        // Stores any key and value, null included, whereas Answers' CustomEvent skips null keys or
        // values.
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return attributes.isEmpty() ? name : name + " " + attributes;
    }
}
