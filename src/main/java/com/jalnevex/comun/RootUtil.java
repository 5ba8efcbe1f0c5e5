package com.jalnevex.comun;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a build signed with test keys, or an su binary in one of
 * the usual places. It is only informative (it goes into the support email).
 */
public class RootUtil {

    private static final String[] RUTAS_SU = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        for (String ruta : RUTAS_SU) {
            if (new File(ruta).exists())
                return true;
        }
        return false;
    }
}
