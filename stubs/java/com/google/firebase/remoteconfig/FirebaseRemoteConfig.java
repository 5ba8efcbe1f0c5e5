// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which the build's registries
// don't serve. There is no config service to reach: it keeps the defaults it is given, a fetch fails
// as an offline one does, and values are the defaults. The Tasks are the served play-services-tasks'.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instancia;
    private final Map<String, Object> valoresPorDefecto = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instancia == null) instancia = new FirebaseRemoteConfig();
        return instancia;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (valoresPorDefecto) {
            valoresPorDefecto.clear();
            valoresPorDefecto.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Log.d(TAG, "fetchAndActivate: no remote config service, the defaults stay");
        return Tasks.forException(new IOException("Remote config service not available"));
    }

    public boolean getBoolean(String key) {
        Object valor;
        synchronized (valoresPorDefecto) {
            valor = valoresPorDefecto.get(key);
        }
        if (valor instanceof Boolean) return (Boolean) valor;
        return valor != null && Boolean.parseBoolean(valor.toString());
    }
}
