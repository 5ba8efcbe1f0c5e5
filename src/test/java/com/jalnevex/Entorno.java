package com.jalnevex;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.servidor.ServidorCamino;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the device (storage mounted), the stand-in server (one per JVM, the app's
 * addresses pointed at it) and the app's static state as it is at a first start (Robolectric keeps
 * static fields from one test to the next).
 */
public final class Entorno {

    private static ServidorCamino servidor;
    private static final Map<Field, Object> inicial = new HashMap<>();

    public static synchronized ServidorCamino servidor() throws Exception {
        if (servidor == null) servidor = ServidorCamino.iniciar(0);
        System.setProperty("buencamino.servidor", servidor.getUrl());
        return servidor;
    }

    /** Call first in each test (@Before). */
    public static ServidorCamino preparar() throws Exception {
        // The last test's route screen stays in memory, and its pager counts the towns in a static reset
        // below: a late photo or weather icon would lay it out again on this test's towns. Hidden, it isn't.
        if (DatosComunes.mViewPagerEnRuta != null) DatosComunes.mViewPagerEnRuta.setVisibility(android.view.View.GONE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a device's runtime has a last-resort handler: an uncaught exception on another thread is printed,
        // where Crashlytics (which wraps that handler) would otherwise end the whole test JVM with System.exit
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // the system creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a device has an id of its own (the app's phone id); Robolectric gives none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        // a sync a test left running (its answers went with that test's main looper) stops
        if (DatosComunes.objSincronizarThread != null && DatosComunes.objSincronizarThread.isAlive()) DatosComunes.objSincronizarThread.cancel();
        for (Class<?> c : new Class<?>[] {DatosComunes.class, BuenCaminoApplication.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // set by BuenCaminoApplication.onCreate of this very test
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getName().matches("objLocalizacion|Locale|instance|pagarAppViewModel")) continue;
                f.setAccessible(true);
                if (!inicial.containsKey(f)) inicial.put(f, f.get(null));
                else f.set(null, inicial.get(f));
            }
        }
        // The device's free space (Robolectric's StatFs has none)
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        return servidor();
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void esperar(BooleanSupplier condicion, long ms) {
        long fin = System.currentTimeMillis() + ms;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) fail("no llegó a tiempo");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the given one started, created and shown as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T siguiente(Activity desde, long ms) throws Exception {
        Intent[] i = new Intent[1];
        esperar(() -> (i[0] = Shadows.shadowOf(desde).getNextStartedActivity()) != null, ms);
        Class<T> c = (Class<T>) Class.forName(i[0].getComponent().getClassName());
        return Robolectric.buildActivity(c, i[0]).setup().get();
    }

    /**
     * Firebase as the app starts it (FirebaseInitProvider; Robolectric creates no provider). As on a
     * device, Firebase Sessions' service, which the manifest doesn't declare, can't be bound.
     */
    public static void iniciarFirebase() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"));
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }
}
