// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent), which no registry serves.
// MetodosComunes.initFlurry builds an agent with an API key; there is no Flurry service to start a
// session with, so the build keeps the settings and logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;
    private static boolean logEnabled = true;

    private FlurryAgent() {
    }

    public static class Builder {
        private boolean logEnabled = true;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.apiKey = apiKey;
                FlurryAgent.logEnabled = this.logEnabled;
            }
            Log.i(TAG, "build: no Flurry service, no session started");
        }
    }
}
