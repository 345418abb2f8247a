// Stand-in for Fabric Answers, which no registry serves: each event goes to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Only writes the event's text to the info log, whereas Answers sends it to its analytics
        // service.
        Log.i("Answers", event.toString());
    }
}
