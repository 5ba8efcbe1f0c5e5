// Stand-in for Fabric Crashlytics 2.x (com.crashlytics.android.Crashlytics), which no registry serves
// any more. It keeps the user id and keys that are set and writes reports to the log; there is no
// crash-report service to send them to.
package com.crashlytics.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, Object> claves = new HashMap<>();
    private static String usuario;

    public static synchronized void setUserIdentifier(String identifier) {
        usuario = identifier;
    }

    public static synchronized void setString(String key, String value) {
        claves.put(key, value);
    }

    public static synchronized void setBool(String key, boolean value) {
        claves.put(key, value);
    }

    public static synchronized void setInt(String key, int value) {
        claves.put(key, value);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.w(TAG, "logException user=" + usuario + " keys=" + claves, throwable);
    }

    public static synchronized void log(int priority, String tag, String msg) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), TAG, tag + ": " + msg
                + " user=" + usuario + " keys=" + claves);
    }
}
