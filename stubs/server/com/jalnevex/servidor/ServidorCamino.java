// Stand-in for the app's own server (the Retrofit API of com.jalnevex.api.ApiInterface and
// auxiliares.notificaciones.NotifConfigApi) and for the outside hosts the app downloads from (route guides,
// photos, map zips, OpenWeatherMap, map tiles), which can't be had here. It loads two small routes (9, the
// free one the app starts on, and 1, a paid one) from the data folder stubs/server/datos at start, filters
// them as the app asks, keeps what the app posts in memory, and listens on localhost. Purchase validation
// (checkIAPAndroid) always refuses; purchases are only set by a test's own call to registrarCompra.
package com.jalnevex.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServidorCamino {

    /** Answer of a request: content type and body. */
    record Respuesta(String tipo, byte[] cuerpo) {
        static Respuesta json(JsonElement e) {
            return new Respuesta("application/json; charset=utf-8", e.toString().getBytes(UTF_8));
        }
    }

    private final HttpServer http;
    private final ExecutorService hilos;
    /** The tables of datos.json, named after the endpoint that answers them; "_" tables are internal. */
    private final JsonObject datos;
    /** Change time (UNIX s) of every row without its own "_mod". */
    private final long fechaDatos;
    private final Ficheros ficheros;
    private final Map<String, Map<String, String>> usuarios = new HashMap<>();
    private final Map<String, Map<String, String>> configuracionesPush = new HashMap<>();
    private final Map<String, Map<String, String>> estadosPago = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ServidorCamino servidor = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ServidorCamino escuchando en " + servidor.getUrl()
                + " (la app lo usa con -Dbuencamino.servidor=" + servidor.getUrl() + ")");
        Thread.currentThread().join();
    }

    /** Starts on localhost; port 0 takes a free port. The data folder is stubs/server/datos. */
    public static ServidorCamino iniciar(int puerto) throws IOException {
        File datos = new File("stubs/server/datos");
        if (!datos.isDirectory()) {
            // run from elsewhere: the folder beside target/test-classes
            try {
                File clases = new File(ServidorCamino.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                datos = new File(clases, "../../stubs/server/datos");
            } catch (Exception ignored) {
            }
        }
        return iniciar(puerto, datos);
    }

    public static ServidorCamino iniciar(int puerto, File carpetaDatos) throws IOException {
        return new ServidorCamino(puerto, carpetaDatos);
    }

    private ServidorCamino(int puerto, File carpeta) throws IOException {
        try (InputStreamReader lector = new InputStreamReader(new FileInputStream(new File(carpeta, "datos.json")), UTF_8)) {
            datos = JsonParser.parseReader(lector).getAsJsonObject();
        }
        fechaDatos = datos.get("fecha_datos").getAsLong();
        ficheros = new Ficheros(this, carpeta);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
        hilos = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "servidor-camino");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(hilos);
        http.createContext("/", this::atender);
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void detener() {
        http.stop(0);
        hilos.shutdownNow();
    }

    /** For tests only: records a purchase of the route for that phone (the compras endpoint then lists it). */
    public synchronized void registrarCompra(String idTelefono, int idRuta) {
        long ahora = ahora();
        JsonObject compra = new JsonObject();
        compra.addProperty("id_ruta", idRuta);
        compra.addProperty("fecha_compra", ahora);
        compra.addProperty("fecha_baja", 0);
        compra.addProperty("_telefono", idTelefono);
        compra.addProperty("_mod", ahora);
        tabla("compras").add(compra);
    }

    /** The last fields the phone sent to actualizarDatosUsuario, or null. */
    public synchronized Map<String, String> getUsuario(String idTelefono) {
        return usuarios.get(idTelefono);
    }

    /** The last fields the phone sent to actualizar_configuracion_push, or null. */
    public synchronized Map<String, String> getConfiguracionPush(String idTelefono) {
        return configuracionesPush.get(idTelefono);
    }

    // ---------------------------------------------------------------------------------------------
    private void atender(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] cuerpo = ex.getRequestBody().readAllBytes();
            Respuesta r;
            try {
                if ("POST".equals(ex.getRequestMethod())) {
                    String tipo = ex.getRequestHeaders().getFirst("Content-Type");
                    String texto = new String(cuerpo, UTF_8);
                    boolean form = tipo != null && tipo.startsWith("application/x-www-form-urlencoded");
                    r = api(ruta, form ? campos(texto) : new HashMap<>(), form ? null : texto);
                } else if (ruta.equals("data/2.5/weather")) {
                    r = tiempo(campos(ex.getRequestURI().getRawQuery()));
                } else {
                    r = ficheros.servir(ruta);
                }
            } catch (RuntimeException e) {
                byte[] error = String.valueOf(e).getBytes(UTF_8);
                ex.sendResponseHeaders(400, error.length);
                ex.getResponseBody().write(error);
                return;
            }
            if (r == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", r.tipo());
            ex.sendResponseHeaders(200, r.cuerpo().length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.cuerpo());
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> campos(String texto) {
        Map<String, String> m = new HashMap<>();
        if (texto == null || texto.isEmpty()) return m;
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? par : par.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), UTF_8));
        }
        return m;
    }

    private synchronized Respuesta api(String ruta, Map<String, String> f, String json) {
        long ahora = ahora();
        String telefono = f.get("id_telefono");
        switch (ruta) {
            case "inicioSincronizacion":
                return Respuesta.json(new JsonPrimitive(ahora));
            case "valorarServicio":
                return Respuesta.json(valorar(JsonParser.parseString(json).getAsJsonArray(), ahora));
            case "actualizarDatosEtapasUsuario":
                return Respuesta.json(guardarEtapas(JsonParser.parseString(json).getAsJsonArray(), ahora));
            case "actualizarDatosUsuario":
                usuarios.put(telefono, f);
                // a String answer: the time of the update
                return Respuesta.json(new JsonPrimitive(String.valueOf(ahora)));
            case "checkIAPAndroid": {
                // Purchases can't be validated here: a free-promotion claim (no receipt) is answered -3,
                // "outside the promotion", and a Play receipt 0, not valid.
                JsonObject compra = JsonParser.parseString(json).getAsJsonObject();
                return Respuesta.json(new JsonPrimitive(compra.has("original_json") ? 0 : -3));
            }
            case "actualizar_configuracion_push":
                return resultado(guardar(configuracionesPush, f));
            case "actualizar_estado_app_pagada":
                Integer.parseInt(f.get("estado"));
                Integer.parseInt(f.get("aperturas_app"));
                return resultado(guardar(estadosPago, f));
            case "devolver_estado_app_pagada": {
                Map<String, String> pago = estadosPago.getOrDefault(telefono, Map.of());
                JsonObject r = new JsonObject();
                r.addProperty("resultado", 1);
                r.addProperty("estado", Integer.parseInt(pago.getOrDefault("estado", "0")));
                r.addProperty("aperturas_app", Integer.parseInt(pago.getOrDefault("aperturas_app", "0")));
                return Respuesta.json(r);
            }
            case "get_json_info_general":
                return Respuesta.json(infoGeneral(f.getOrDefault("idioma", "")));
            default:
                if (ruta.startsWith("_") || !datos.has(ruta) || !datos.get(ruta).isJsonArray()) return null;
                return Respuesta.json(filtrar(ruta, f));
        }
    }

    private static boolean guardar(Map<String, Map<String, String>> destino, Map<String, String> f) {
        String telefono = f.get("id_telefono");
        if (telefono == null || telefono.isEmpty()) return false;
        destino.put(telefono, f);
        return true;
    }

    private static Respuesta resultado(boolean ok) {
        JsonObject r = new JsonObject();
        r.addProperty("resultado", ok ? 1 : 0);
        return Respuesta.json(r);
    }

    /** Rows of the table changed since fecha, of the route, language, service and phone asked (0 = all). */
    private JsonArray filtrar(String tabla, Map<String, String> f) {
        long fecha = numero(f, "fecha");
        int idRuta = (int) numero(f, "id_ruta");
        int idIdioma = (int) numero(f, "id_idioma");
        int idServicio = (int) numero(f, "id_servicio");
        Set<Integer> localidades = localidadesRuta(idRuta);
        JsonArray res = new JsonArray();
        for (JsonElement e : tabla(tabla)) {
            JsonObject o = e.getAsJsonObject();
            if (f.containsKey("fecha") && modificada(o) < fecha) continue;
            if (o.has("_telefono") && !o.get("_telefono").getAsString().equals(f.get("id_telefono"))) continue;
            // the routes, their texts and town indexes are the catalogue every phone lists, whatever route it asks from
            if (idRuta != 0 && !tabla.equals("rutas") && !tabla.equals("textosRutas") && !tabla.equals("indiceRutas") && !enRuta(o, idRuta, localidades)) continue;
            int idioma = entero(o, o.has("idioma_id") ? "idioma_id" : "id_idioma");
            if (idIdioma != 0 && idioma != 0 && idioma != idIdioma) continue;
            if (idServicio != 0 && o.has("id_servicio") && entero(o, "id_servicio") != idServicio) continue;
            JsonObject fila = visible(o);
            if (tabla.equals("valoracionesGlobales")) {
                JsonObject criterio = buscar("valoraciones", "id_valoracion", entero(o, "id_valoracion"), "id_idioma", idIdioma == 0 ? 1 : idIdioma);
                if (criterio != null) fila.add("nombre", criterio.get("nombre"));
            }
            res.add(fila);
        }
        return res;
    }

    private boolean enRuta(JsonObject o, int idRuta, Set<Integer> localidades) {
        if (o.has("id_ruta")) return entero(o, "id_ruta") == idRuta;
        if (o.has("id_localidad")) return localidades.contains(entero(o, "id_localidad"));
        if (o.has("id_servicio")) {
            JsonObject servicio = buscar("servicios", "id_servicio", entero(o, "id_servicio"));
            return servicio != null && localidades.contains(entero(servicio, "id_localidad"));
        }
        return true;
    }

    /** The towns of a route: those of its index and of its track points. */
    private Set<Integer> localidadesRuta(int idRuta) {
        Set<Integer> res = new HashSet<>();
        for (JsonElement e : tabla("indiceRutas")) {
            JsonObject o = e.getAsJsonObject();
            if (entero(o, "id_ruta") == idRuta) {
                res.add(entero(o, "id_localidad_origen"));
                res.add(entero(o, "id_localidad_destino"));
            }
        }
        for (JsonElement e : tabla("trackRuta")) {
            JsonObject o = e.getAsJsonObject();
            if (entero(o, "id_ruta") == idRuta) res.add(entero(o, "id_localidad"));
        }
        res.remove(0);
        return res;
    }

    /** Stores a user's ratings (one per user, service and criterion) and updates the service's global rating. */
    private JsonArray valorar(JsonArray envio, long ahora) {
        JsonArray tabla = tabla("valoracionesUsuario"), res = new JsonArray();
        for (JsonElement e : envio) {
            JsonObject v = e.getAsJsonObject();
            String usuario = v.has("userID") ? v.get("userID").getAsString() : "";
            int servicio = entero(v, "servicioID"), criterio = entero(v, "tipo");
            float puntos = v.get("puntuacion").getAsFloat();
            JsonObject fila = buscar("valoracionesUsuario", "_telefono", usuario, "id_servicio", servicio, "id_valoracion", criterio);
            Float antes = null;
            if (fila == null) {
                fila = new JsonObject();
                fila.addProperty("id", nuevoId(tabla, "id"));
                fila.addProperty("id_valoracion", criterio);
                fila.addProperty("id_servicio", servicio);
                fila.addProperty("_telefono", usuario);
                tabla.add(fila);
            } else {
                antes = fila.get("puntuacion").getAsFloat();
            }
            fila.addProperty("puntuacion", puntos);
            fila.addProperty("_mod", ahora);
            acumular(servicio, criterio, puntos, antes, ahora);
            res.add(visible(fila));
        }
        return res;
    }

    private void acumular(int servicio, int criterio, float puntos, Float antes, long ahora) {
        JsonObject g = buscar("valoracionesGlobales", "id_servicio", servicio, "id_valoracion", criterio);
        if (g == null) {
            g = new JsonObject();
            g.addProperty("id_valoracion", criterio);
            g.addProperty("id_servicio", servicio);
            g.addProperty("puntuacion", 0);
            g.addProperty("num_valoraciones", 0);
            g.addProperty("fecha_baja", 0);
            tabla("valoracionesGlobales").add(g);
        }
        int n = entero(g, "num_valoraciones");
        double suma = g.get("puntuacion").getAsDouble() * n + puntos;
        if (antes == null) n++;
        else suma -= antes;
        double media = Math.round(suma / n * 100) / 100.0;
        g.addProperty("puntuacion", media);
        g.addProperty("num_valoraciones", n);
        g.addProperty("_mod", ahora);
        JsonObject s = buscar("servicios", "id_servicio", servicio);
        if (criterio == 1 && s != null) {
            // criterion 1 is the general rating (Tag.TIPO_VALORACION_GENERAL) that the service shows
            s.addProperty("valoracion", media);
            s.addProperty("num_valoraciones", n);
            s.addProperty("_mod", ahora);
        }
    }

    /**
     * Stores the planner stages a phone sends: a new one gets a server id (id_etapa_app), a known one
     * (by id_etapa_app, else by the app's id_etapa) is updated, and fecha_baja != 0 marks it deleted
     * at this time. Answers the stored stages.
     */
    private JsonArray guardarEtapas(JsonArray etapas, long ahora) {
        JsonArray tabla = tabla("etapasAPP"), res = new JsonArray();
        for (JsonElement e : etapas) {
            JsonObject etapa = e.getAsJsonObject();
            String telefono = etapa.has("id_telefono") && !etapa.get("id_telefono").isJsonNull() ? etapa.get("id_telefono").getAsString() : "";
            int idApp = entero(etapa, "id_etapa_app"), idEtapa = entero(etapa, "id_etapa");
            JsonObject fila = idApp != 0 ? buscar("etapasAPP", "_telefono", telefono, "id_etapa_app", idApp)
                    : idEtapa != 0 ? buscar("etapasAPP", "_telefono", telefono, "id_etapa", idEtapa) : null;
            if (fila == null) {
                fila = new JsonObject();
                fila.addProperty("id_etapa_app", nuevoId(tabla, "id_etapa_app"));
                tabla.add(fila);
            }
            for (Map.Entry<String, JsonElement> campo : etapa.entrySet()) {
                if (!campo.getKey().equals("id_etapa_app")) fila.add(campo.getKey(), campo.getValue());
            }
            fila.addProperty("_telefono", telefono);
            if (entero(fila, "fecha_registro") == 0) fila.addProperty("fecha_registro", ahora);
            if (entero(fila, "fecha_baja") != 0) fila.addProperty("fecha_baja", ahora);
            fila.addProperty("_mod", ahora);
            res.add(visible(fila));
        }
        return res;
    }

    /** The InfoGeneral of the language tag asked ("es", "en-GB"...), else of the first language. */
    private JsonObject infoGeneral(String etiqueta) {
        JsonObject idioma = buscar("idiomas", "codigo", etiqueta.split("[-_]")[0].toLowerCase());
        JsonArray infos = tabla("_infoGeneral");
        for (JsonElement e : infos) {
            if (idioma != null && entero(e.getAsJsonObject(), "id_idioma") == entero(idioma, "id_idioma")) return e.getAsJsonObject();
        }
        return infos.get(0).getAsJsonObject();
    }

    /** OpenWeatherMap's current weather (data/2.5/weather) from the data of the town nearest to lat/lon. */
    private Respuesta tiempo(Map<String, String> q) {
        // The query's appid key is never read, so any request gets an answer, unlike
        // OpenWeatherMap, which answers 401 when the key is missing or not valid.
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        JsonObject cerca = null;
        double minimo = Double.MAX_VALUE;
        for (JsonElement e : tabla("_tiempo")) {
            JsonObject o = e.getAsJsonObject();
            double dLat = o.get("lat").getAsDouble() - lat;
            double dLon = (o.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < minimo) {
                minimo = dLat * dLat + dLon * dLon;
                cerca = o;
            }
        }
        String lang = q.getOrDefault("lang", "en");
        // Only Spanish ("sp" or "es") and English are offered, and every other lang value falls
        // back to the English description, unlike OpenWeatherMap, which translates the description
        // into many more languages.
        String idioma = lang.equals("sp") || lang.equals("es") ? "es" : "en";
        double temp = cerca.get("temp").getAsDouble();
        String unidades = q.getOrDefault("units", "standard");
        if (unidades.equals("imperial")) temp = temp * 9 / 5 + 32;
        else if (!unidades.equals("metric")) temp += 273.15;
        // The answer carries only coord, weather, main with temp and humidity, dt, name and cod,
        // unlike OpenWeatherMap's current weather, which also sends fields such as wind, clouds,
        // visibility, sys, timezone, the city id and pressure, feels_like, temp_min and temp_max
        // inside main.
        JsonObject coord = new JsonObject(), estado = new JsonObject(), principal = new JsonObject(), r = new JsonObject();
        coord.add("lon", cerca.get("lon"));
        coord.add("lat", cerca.get("lat"));
        estado.add("id", cerca.get("id"));
        estado.add("main", cerca.get("main"));
        estado.add("description", cerca.getAsJsonObject("descripcion").get(idioma));
        estado.add("icon", cerca.get("icon"));
        JsonArray lista = new JsonArray();
        lista.add(estado);
        principal.addProperty("temp", Math.round(temp * 100) / 100.0);
        principal.add("humidity", cerca.get("humedad"));
        r.add("coord", coord);
        r.add("weather", lista);
        r.add("main", principal);
        r.addProperty("dt", ahora());
        JsonObject nombre = buscar("textosLocalidades", "id_localidad", entero(cerca, "id_localidad"), "id_idioma", 1);
        r.addProperty("name", nombre == null ? "" : nombre.get("nombre").getAsString());
        r.addProperty("cod", 200);
        return Respuesta.json(r);
    }

    // ---------------------------------------------------------------------------------------------
    JsonArray tabla(String nombre) {
        return datos.getAsJsonArray(nombre);
    }

    /** The first row of the table whose keys hold the given values (pairs key, value). */
    synchronized JsonObject buscar(String tabla, Object... claveValor) {
        for (JsonElement e : tabla(tabla)) {
            JsonObject o = e.getAsJsonObject();
            boolean igual = true;
            for (int i = 0; i < claveValor.length && igual; i += 2) {
                JsonElement v = o.get((String) claveValor[i]);
                Object buscado = claveValor[i + 1];
                igual = v != null && v.isJsonPrimitive() && (buscado instanceof Number
                        ? v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == ((Number) buscado).doubleValue()
                        : v.getAsString().equals(buscado));
            }
            if (igual) return o;
        }
        return null;
    }

    /** Whether a row of the table holds that value (e.g. a file name). */
    synchronized boolean contiene(String tabla, String valor) {
        for (JsonElement e : tabla(tabla)) {
            for (Map.Entry<String, JsonElement> campo : e.getAsJsonObject().entrySet()) {
                if (campo.getValue().isJsonPrimitive() && campo.getValue().getAsString().equals(valor)) return true;
            }
        }
        return false;
    }

    private static JsonObject visible(JsonObject o) {
        JsonObject copia = new JsonObject();
        for (Map.Entry<String, JsonElement> campo : o.entrySet()) {
            if (!campo.getKey().startsWith("_")) copia.add(campo.getKey(), campo.getValue().deepCopy());
        }
        return copia;
    }

    private long modificada(JsonObject o) {
        return o.has("_mod") ? o.get("_mod").getAsLong() : fechaDatos;
    }

    private static int nuevoId(JsonArray tabla, String clave) {
        int max = 0;
        for (JsonElement e : tabla) max = Math.max(max, entero(e.getAsJsonObject(), clave));
        return max + 1;
    }

    static int entero(JsonObject o, String clave) {
        JsonElement v = o.get(clave);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static long numero(Map<String, String> f, String clave) {
        String v = f.get(clave);
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private static long ahora() {
        return System.currentTimeMillis() / 1000;
    }
}
