package com.jalnevex.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance of the app's server, shared by ApiInterface and NotifConfigApi.
 * The system property "buencamino.servidor" (e.g. http://127.0.0.1:8080/) is the one setting that points
 * every server address of the app (this API, downloads, images, weather, tiles) at another host; without it
 * the app's own addresses are used.
 */
public class ApiClient {

    public static final String BASE_URL = "https://www.api-camino.example/";
    private static Retrofit retrofit;

    public static String getServidor() {
        return System.getProperty("buencamino.servidor");
    }

    /** The given address, moved to the server of the setting when there is one (path and query stay). */
    public static String url(String url) {
        String servidor = getServidor();
        if (servidor == null || servidor.isEmpty()) return url;
        String resto = url.replaceFirst("^[a-zA-Z]+://[^/]*/?", "");
        return (servidor.endsWith("/") ? servidor : servidor + "/") + resto;
    }

    public static synchronized Retrofit getClient() {
        String base = url(BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    // answers on the main thread, as Retrofit does on a device (off one, it would use its own threads)
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
