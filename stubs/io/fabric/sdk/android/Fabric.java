// Stand-in for Fabric, which no registry serves: it only records that it was started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Crashlytics kit) {
        // Ignores the context and the kit and only sets a flag and logs, whereas Fabric.with
        // starts each kit it is given.
        initialized = true;
        Log.i("Fabric", "started");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
