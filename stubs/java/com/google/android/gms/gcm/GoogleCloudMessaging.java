// Stand-in for legacy Google Cloud Messaging (com.google.android.gms.gcm, play-services-gcm), which the
// build's registries don't serve. There is no push service to register with: register fails as the
// real one does offline, and a received intent's type is read from its "message_type" extra.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class GoogleCloudMessaging {
    private static final String TAG = "GoogleCloudMessaging";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    private static GoogleCloudMessaging instancia;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instancia == null) instancia = new GoogleCloudMessaging();
        return instancia;
    }

    public String register(String... senderIds) throws IOException {
        Log.w(TAG, "register " + Arrays.toString(senderIds) + ": no push service");
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public String getMessageType(Intent intent) {
        String tipo = intent.getStringExtra("message_type");
        return tipo != null ? tipo : MESSAGE_TYPE_MESSAGE;
    }
}
