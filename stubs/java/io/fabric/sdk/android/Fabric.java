// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves any more. The app calls
// Fabric.with(context, new Crashlytics()) in each screen; there is no Fabric service to start, so this
// keeps the last kit of each kind it is given and logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric instancia;
    private final Map<Class<?>, Kit> kits = new LinkedHashMap<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instancia == null) instancia = new Fabric();
        for (Kit kit : kits) instancia.kits.put(kit.getClass(), kit);
        Log.d(TAG, "with " + instancia.kits.keySet() + ": no Fabric service, kits kept locally");
        return instancia;
    }
}
