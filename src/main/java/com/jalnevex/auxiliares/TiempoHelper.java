/*
 * Fetches current weather for one coordinate pair on its own thread and posts the temperature and
 * a drawable id to the Handler given at construction. run formats the query URL, executes a GET,
 * and reads main.temp and the first weather entry's icon code. It maps that code to a local
 * drawable through getIconoTiempo and sends both values in one Message bundle under
 * RESULT_TEMPERATURA and RESULT_ICONO. Any exception along the way ends the thread without sending
 * anything.
 */
package com.jalnevex.auxiliares;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TiempoHelper extends Thread {
    public static final String RESULT_TEMPERATURA = "temperatura";
    public static final String RESULT_ICONO = "icono";

    private final String TAG = "TiempoHelper";


    private final String URL_TIEMPO = "http://api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&lang=sp&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID";

    private Handler gestor;
    private double latitud;
    private double longitud;

    /**
     * Stays 0 when the response has an empty weather array, and the bundle then carries 0 as its
     * icon.
     */
    private int icono;

    public TiempoHelper(Handler gestor, double latitud, double longitud) {
        this.gestor = gestor;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();

        // String.valueOf writes the coordinates with a dot as the decimal separator whatever the
        // locale. The formatted URL passes through ApiClient.url before it is requested.
        HttpGet peticion = new HttpGet(ApiClient.url(String.format(URL_TIEMPO, String.valueOf(latitud), String.valueOf(longitud))));
        if (peticion != null) {
            peticion.setHeader("content-type", "application/json");
        }
        try {
            if (peticion != null) {
                HttpResponse resp = httpClient.execute(peticion);
                String respStr = EntityUtils.toString(resp.getEntity());

                JSONObject respJSON = new JSONObject(respStr);
                JSONObject objMain = respJSON.getJSONObject("main");
                JSONArray objMasInfo = respJSON.getJSONArray("weather");
                double temperatura = objMain.getDouble("temp");

                if(objMasInfo.length() > 0){
                    icono = getIconoTiempo(objMasInfo.getJSONObject(0).getString("icon"));
                }

                Bundle datos = new Bundle();
                datos.putDouble(RESULT_TEMPERATURA, temperatura);
                datos.putInt(RESULT_ICONO, icono);

                // The Message carries no what code, so the receiving Handler has only its data
                // bundle to go by.
                Message mensaje = new Message();
                mensaje.setData(datos);

                // sendMessage queues the result on the Handler's own thread, so the receiver
                // handles it there rather than on this worker thread.
                gestor.sendMessage(mensaje);

            }
        } catch (Exception ex) {
        }
    }

    private int getIconoTiempo(String icono){
        final int iconoSol = R.drawable.tiempo_sol;
        final int iconoNubeSol = R.drawable.tiempo_solynubes;
        final int iconoNube = R.drawable.tiempo_nubes;
        final int iconoLluvia = R.drawable.tiempo_lluvia;
        final int iconoTormenta = R.drawable.tiempo_tormenta;
        final int iconoNieve = R.drawable.tiempo_niebla;
        final int iconoNoche = R.drawable.tiempo_noche;
        int resultado = 0;

        // The code is two digits followed by a day or night letter. For "10d" the suffix is "d"
        // and the prefix parses to 10, giving the rain drawable. Any code ending in "n", such as
        // "02n", gives the night drawable whatever its number. Unlisted day numbers and other
        // suffixes return 0, and a code shorter than two characters throws, which the catch in run
        // absorbs.
        if(icono.substring(2).equals("d")){
            switch (Integer.valueOf(icono.substring(0, 2))){
                case 1: resultado = iconoSol; break;
                case 2: resultado = iconoNubeSol; break;
                case 3: resultado = iconoNube; break;
                case 4: resultado = iconoNube; break;
                case 9: resultado = iconoLluvia; break;
                case 10: resultado = iconoLluvia; break;
                case 11: resultado = iconoTormenta; break;
                case 13:case 50:  resultado = iconoNieve; break;
            }
        }else if(icono.substring(2).equals("n")){
            resultado = iconoNoche;
        }
        return resultado;
    }
}
