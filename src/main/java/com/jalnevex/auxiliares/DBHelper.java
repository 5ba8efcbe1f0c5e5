/*
 * Wraps the app's SQLite database. It builds the schema from a SQL asset, stores the lists synced
 * from the server, and answers the queries for routes, tracks, localities, services, stages and
 * notifications. Most reads bind their arguments as text and turn each cursor row into a
 * JsonObject keyed by column name; the shared Gson then maps that object onto an estructura class,
 * so SQL aliases must match the JSON keys of the target class. Writes go the other way through
 * valores, which serialises an object with the same Gson and keeps only the keys that are columns
 * of the target table. Many queries read DatosComunes.ID_IDIOMA or ID_RUTA at call time, so those
 * must be set first. The user's path is built in two steps: crossings go into cruces_usuario, then
 * volcarTrackRutaTmp fills track_ruta_tmp, which the later path queries read.
 */
package com.jalnevex.auxiliares;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalnevex.auxiliares.ControlActualizarDatos.ConsultasWS;
import com.jalnevex.auxiliares.interfaces.OnActualizacionDetalleDatosChange;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * The app's SQLite database. It is created from the schema asset db/esquema.sql when the file is
 * missing, and opens itself on first use, so a helper built without open() works too.
 * Rows become objects through Gson: the columns carry the JSON keys of the estructura classes.
 * Texts are read in DatosComunes.ID_IDIOMA; methods without a route use DatosComunes.ID_RUTA.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Log tag passed to MetodosComunes.tratarExcepcion when a copy or a sync list fails.
     */
    private static final String TAG = "DBHelper";
    /**
     * File name given to SQLiteOpenHelper, and also used to delete, locate and copy the file.
     */
    public static final String NOMBRE_BD = "buencamino.db";
    public static final String ESQUEMA = "db/esquema.sql";
    /**
     * Gson date format, used both to read dates from text columns and to write them back through
     * valores.
     */
    private static final String FORMATO_FECHA = "yyyy-MM-dd HH:mm:ss";

    // Booleans are stored as 0/1
    private static final TypeAdapter<Boolean> BOOLEANO = new TypeAdapter<Boolean>() {
        // Writes a JSON boolean, or null; valores is the step that turns it into 1 or 0 for a
        // column.
        @Override
        public void write(JsonWriter out, Boolean valor) throws IOException {
            out.value(valor);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            // Accepts three shapes: JSON null, a real boolean, or the number or text that fila
            // produces from a column.
            JsonToken t = in.peek();
            if (t == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Only JSON built elsewhere carries real booleans; rows from fila carry numbers, which
            // reach the next line.
            if (t == JsonToken.BOOLEAN) return in.nextBoolean();
            // nextString also reads a NUMBER token as its text, so a column value 1 read as a long
            // arrives here as "1".
            String s = in.nextString();
            // "true" and "false" are taken literally, and anything else is parsed as a number
            // where nonzero means true: "1" gives true and "0.0" gives false. A text that is
            // neither throws NumberFormatException.
            return s.equals("true") || (!s.equals("false") && Double.parseDouble(s) != 0);
        }
    };
    /**
     * serializeNulls keeps null fields in the tree, so valores can write NULL into their columns.
     * The adapter is registered for both boolean and Boolean, so primitive and boxed fields read
     * 0/1 the same way.
     */
    private static final Gson gson = new GsonBuilder().serializeNulls().setDateFormat(FORMATO_FECHA)
            .registerTypeAdapter(boolean.class, BOOLEANO).registerTypeAdapter(Boolean.class, BOOLEANO).create();

    // Name of a locality in the current language, for the column given
    private static String nombreLocalidad(String columna) {
        // The column expression is spliced into the SQL, and the ? takes one language id. Each use
        // therefore adds one ID_IDIOMA to the arguments; ETAPA uses it twice, which is why every
        // stage query starts with two ID_IDIOMA.
        return "(SELECT nombre FROM textos_localidades WHERE id_localidad=" + columna + " AND id_idioma=? LIMIT 1)";
    }

    // A crossing that goes back on its own track, or stays on the same point, can't be followed
    private static final String CRUCE_VALIDO = " NOT (id_track_destino=id_track_origen AND paso_destino<=paso_origen)";
    /**
     * The first ? is the language of textos_servicios, so servicios() puts ID_IDIOMA ahead of the
     * caller's values. valoracion and num_valoraciones come from the rating row with id_valoracion
     * 1. The text ends in WHERE, so each caller supplies the condition and ordering.
     */
    private static final String SERVICIO = "SELECT s.*, t.nombre AS nombre, t.descripcion AS descripcion, t.horario AS horario,"
            + " t.precio AS precio, t.num_plazas AS num_plazas, g.puntuacion AS valoracion, g.num_valoraciones AS num_valoraciones"
            + " FROM servicios s LEFT JOIN textos_servicios t ON t.id_servicio=s.id_servicio AND t.id_idioma=?"
            + " LEFT JOIN valoraciones_globales g ON g.id_servicio=s.id_servicio AND g.id_valoracion=1 WHERE ";
    /**
     * Takes only the route text with the highest id_texto for the language, so duplicate texts
     * can't multiply route rows. descargado is the maximum over all texts of that language, so a
     * mark on any of them counts. comprada is 1 when a purchase row exists, and mapas_descargados
     * is filled from mapa_nuevo_descargado.
     */
    private static final String RUTA = "SELECT r.*, t.nombre AS nombre, t.descripcion AS descripcion, t.ruta_guia_html AS ruta_guia_html,"
            + " t.fechaTraduccionGuia AS fechaTraduccionGuia, r.mapa_nuevo_descargado AS mapas_descargados, IFNULL((SELECT MAX(x.descargado)"
            + " FROM textos_rutas x WHERE x.id_ruta=r.id_ruta AND x.id_idioma=t.id_idioma), 0) AS descargado,"
            + " EXISTS (SELECT 1 FROM compras c WHERE c.id_ruta=r.id_ruta) AS comprada FROM rutas r LEFT JOIN textos_rutas t"
            + " ON t.id_texto=(SELECT MAX(x.id_texto) FROM textos_rutas x WHERE x.id_ruta=r.id_ruta AND x.id_idioma=?) ";
    /**
     * Needs two language arguments, one for each locality name. id_telefono is turned into '' when
     * NULL, so fila keeps the key.
     */
    private static final String ETAPA = "SELECT e.*, IFNULL(e.id_telefono, '') AS id_telefono, " + nombreLocalidad("e.id_localidad_origen") + " AS NombreLocalidadOrigen, "
            + nombreLocalidad("e.id_localidad_destino") + " AS NombreLocalidadDestino FROM etapas e WHERE ";
    /**
     * One language argument. An extra without a text in that language gets a NULL nombre, which
     * fila leaves out.
     */
    private static final String EXTRA = "SELECT e.*, (SELECT texto FROM textos_extras t WHERE t.id_extra=e.id_extra AND t.id_idioma=? LIMIT 1)"
            + " AS nombre FROM extras e ";
    // Texts table, key of its entity
    private static final String[][] TEXTOS = {{"textos_rutas", "id_ruta"}, {"textos_localidades", "id_localidad"},
            {"textos_extras", "id_extra"}, {"textos_promociones", "id_promocion"}, {"textos_servicios", "id_servicio"},
            {"textos_tipos_habitaciones", "id_tipo_habitacion"}, {"textos_tipos_servicios", "id_tipo"},
            {"textos_tracks", "id_ruta, id_track"}};

    /**
     * The application context, so the helper never holds an Activity.
     */
    private final Context contexto;
    /**
     * Cache of table name to column names, filled on first use by columnas() and cleared when the
     * file is rebuilt.
     */
    private final HashMap<String, Set<String>> columnas = new HashMap<>();
    /**
     * Optional; progreso does nothing while it is null.
     */
    private OnActualizacionDetalleDatosChange listenerUpdate;

    public DBHelper(Context contexto) {
        // Version 1 with no cursor factory. onCreate runs when the file is new, and because it
        // runs inside the helper's own transaction, a failure leaves no half-built schema behind.
        super(contexto.getApplicationContext(), NOMBRE_BD, null, 1);
        this.contexto = contexto.getApplicationContext();
    }

    //region Ciclo de vida
    @Override
    public void onCreate(SQLiteDatabase bd) {
        // An IOException from the asset surfaces as IllegalStateException, so opening fails and
        // the next open tries again.
        crearEsquema(bd);
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int versionAnterior, int versionNueva) {
    }

    /**
     * Opens the database, creating it from the schema asset when the file is missing. It can be
     * called any number of times.
     */
    public void open() {
        // Creates the file through onCreate when needed; later calls return the connection already
        // open.
        getWritableDatabase();
        // Cleared again by borrarYCopiarDB before the file is deleted.
        DatosComunes.dbCreada = true;
    }

    /**
     * Every query and write goes through here, which is what opens the database lazily on first
     * use.
     */
    private SQLiteDatabase bd() {
        return getWritableDatabase();
    }

    private void crearEsquema(SQLiteDatabase bd) {
        // The "\\A" delimiter makes the whole asset one token. An empty asset has no token, so no
        // statement runs.
        try (InputStream in = contexto.getAssets().open(ESQUEMA); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Removes "--" comments up to the end of each line before splitting, so a semicolon
            // inside a comment can't split a statement.
            String sql = s.hasNext() ? s.next().replaceAll("--[^\n]*", "") : "";
            // Splits only at a semicolon followed by optional spaces and a newline or the end of
            // the text. "CREATE TABLE a(x);\nCREATE TABLE b(y);" gives two statements, while a
            // semicolon in the middle of a line stays in its statement.
            for (String sentencia : sql.split(";\\s*(\n|$)")) {
                // The piece after the last semicolon is blank and is skipped.
                if (!sentencia.trim().isEmpty()) bd.execSQL(sentencia);
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ESQUEMA, ex);
        }
    }

    /**
     * True when every table of the schema asset is in the database with all its columns.
     */
    public boolean validarTablas() {
        // An in-memory database built from the same asset serves as the reference for the real
        // file.
        SQLiteDatabase esquema = SQLiteDatabase.create(null);
        try {
            crearEsquema(esquema);
            // Lists the reference tables, leaving out SQLite's internal ones.
            try (Cursor c = esquema.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%'", null)) {
                while (c.moveToNext()) {
                    // Compares column names only, not types. Extra columns in the real file pass.
                    // A table missing from it gives an empty set, which fails as soon as the
                    // reference table has columns.
                    if (!leerColumnas(bd(), c.getString(0)).containsAll(leerColumnas(esquema, c.getString(0)))) return false;
                }
            }
            return true;
        } finally {
            // The reference database is closed on every path, including a failed check.
            esquema.close();
        }
    }

    /**
     * Deletes the database file and creates it again from the schema asset, opened.
     */
    public synchronized void borrarYCopiarDB() {
        // The order matters: the flag is cleared first, the connection is closed so the file can
        // go, the column cache is dropped because the new file may differ, and open() runs
        // onCreate on the empty file.
        DatosComunes.dbCreada = false;
        close();
        contexto.deleteDatabase(NOMBRE_BD);
        columnas.clear();
        open();
    }

    /**
     * Debug: copies the database file to the app's folder in external storage.
     */
    public void copiarDBaSD() {
        // The copy goes to the app's own external folder, under the same file name.
        File destino = new File(contexto.getExternalFilesDir(null), NOMBRE_BD);
        try (InputStream in = new FileInputStream(contexto.getDatabasePath(NOMBRE_BD)); OutputStream out = new FileOutputStream(destino)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException ex) {
            // Failures are only reported; the copy may be left partial.
            MetodosComunes.tratarExcepcion(ex, TAG, "copiarDBaSD");
        }
    }

    /**
     * The listener receives the progress of the sync lists through progreso.
     */
    public void setListenerUpdate(OnActualizacionDetalleDatosChange listener) {
        this.listenerUpdate = listener;
    }
    //endregion

    //region Utilidades
    private static Set<String> leerColumnas(SQLiteDatabase bd, String tabla) {
        Set<String> cols = new HashSet<>();
        try (Cursor c = bd.rawQuery("PRAGMA table_info(" + tabla + ")", null)) {
            while (c.moveToNext()) cols.add(c.getString(c.getColumnIndex("name")));
        }
        return cols;
    }

    /**
     * Synchronized so the cache map is not filled by two threads at once; each table is read only
     * once per file.
     */
    private synchronized Set<String> columnas(String tabla) {
        Set<String> cols = columnas.get(tabla);
        if (cols == null) columnas.put(tabla, cols = leerColumnas(bd(), tabla));
        return cols;
    }

    /**
     * Every value is bound as text through String.valueOf, so a null becomes "null". Callers turn
     * booleans into 1 or 0 before passing them.
     */
    private static String[] args(Object... valores) {
        String[] a = new String[valores.length];
        for (int i = 0; i < valores.length; i++) a[i] = String.valueOf(valores[i]);
        return a;
    }

    /**
     * Puts b after a. unir({7}, 1, 2) gives {7, 1, 2}; callers use this to put the language ids
     * ahead of their own values.
     */
    private static Object[] unir(Object[] a, Object... b) {
        Object[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * One placeholder per value: 3 gives "?,?,?". 0 gives an empty string, so "IN ()" matches
     * nothing in SQLite.
     */
    private static String marcas(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(i == 0 ? "?" : ",?");
        return s.toString();
    }

    // The numbers of a list such as "1, 2, 4" or "3 ,7"
    private static Object[] enteros(String lista) {
        // A null list counts as empty.
        ArrayList<Object> r = new ArrayList<>();
        for (String s : (lista == null ? "" : lista).split(",")) {
            try {
                // Parts that aren't integers are skipped: "1, x,4" gives {1, 4}, and "" gives an
                // empty array.
                r.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return r.toArray();
    }

    // Localities of the routes given (as origin or destination in their index)
    private static String localidadesDeRutas(int n) {
        // marcas(n) appears twice, so callers pass the route ids twice (2n values). With n = 1
        // that is idRuta, idRuta.
        return "(SELECT id_localidad_origen FROM indice_rutas WHERE id_ruta IN (" + marcas(n)
                + ") UNION SELECT id_localidad_destino FROM indice_rutas WHERE id_ruta IN (" + marcas(n) + "))";
    }

    /**
     * NULL and BLOB columns are left out, so Gson leaves those fields at their defaults. When two
     * columns share a name, the later one overwrites the earlier. In "s.*, t.nombre AS nombre" the
     * text's name wins, but when the LEFT JOIN finds no text, t.nombre is NULL and is skipped, so
     * the service's own nombre stays.
     */
    private static JsonObject fila(Cursor c) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < c.getColumnCount(); i++) {
            switch (c.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER: o.addProperty(c.getColumnName(i), c.getLong(i)); break;
                case Cursor.FIELD_TYPE_FLOAT: o.addProperty(c.getColumnName(i), c.getDouble(i)); break;
                case Cursor.FIELD_TYPE_STRING: o.addProperty(c.getColumnName(i), c.getString(i)); break;
            }
        }
        return o;
    }

    /**
     * One object per row, built from fila through the shared Gson. The cursor is closed on every
     * path.
     */
    private <T> ArrayList<T> listar(Class<T> clase, String sql, Object... valores) {
        ArrayList<T> lista = new ArrayList<>();
        try (Cursor c = bd().rawQuery(sql, args(valores))) {
            while (c.moveToNext()) lista.add(gson.fromJson(fila(c), clase));
        }
        return lista;
    }

    /**
     * All rows are read and only the first is kept, or null when there is none.
     */
    private <T> T seleccionar(Class<T> clase, String sql, Object... valores) {
        ArrayList<T> lista = listar(clase, sql, valores);
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * First column of the first row. No row gives 0, and so does a NULL value, such as MAX over no
     * rows, so callers comparing with 1 read that as false.
     */
    private int entero(String sql, Object... valores) {
        try (Cursor c = bd().rawQuery(sql, args(valores))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Keys of NULL columns are absent from each ContentValues, because fila dropped them.
     */
    private ArrayList<ContentValues> listarValores(String sql, Object... valores) {
        ArrayList<ContentValues> lista = new ArrayList<>();
        try (Cursor c = bd().rawQuery(sql, args(valores))) {
            while (c.moveToNext()) {
                ContentValues cv = new ContentValues();
                for (Map.Entry<String, JsonElement> e : fila(c).entrySet()) {
                    JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                    if (p.isString()) cv.put(e.getKey(), p.getAsString());
                    else if (p.getAsDouble() == p.getAsLong()) cv.put(e.getKey(), p.getAsLong());
                    else cv.put(e.getKey(), p.getAsDouble());
                }
                lista.add(cv);
            }
        }
        return lista;
    }

    // The values of an object for the columns of a table, without the ones excluded
    private ContentValues valores(Object objeto, String tabla, String... excluir) {
        // The object is serialised with the same Gson, so field names must match the table's
        // columns.
        ContentValues cv = new ContentValues();
        Set<String> cols = columnas(tabla);
        List<String> excluidas = Arrays.asList(excluir);
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(objeto).getAsJsonObject().entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            // Keys that aren't columns of the table are skipped, such as join aliases like nombre,
            // along with the excluded keys and nested arrays or objects.
            if (!cols.contains(k) || excluidas.contains(k) || v.isJsonArray() || v.isJsonObject()) continue;
            // A null field writes NULL; this depends on serializeNulls.
            if (v.isJsonNull()) cv.putNull(k);
            else if (v.getAsJsonPrimitive().isBoolean()) cv.put(k, v.getAsBoolean() ? 1 : 0);
            else if (v.getAsJsonPrimitive().isString()) cv.put(k, v.getAsString());
            else if (v.getAsDouble() == Math.rint(v.getAsDouble())) cv.put(k, v.getAsLong());
            else cv.put(k, v.getAsDouble());
        }
        return cv;
    }

    private static String hoy() {
        // Local date as yyyy-MM-dd with Locale.US, so it compares as text with substr(fecha, 1,
        // 10).
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static int ahora() {
        // Unix time in seconds, which is the unit of fechaHora, fecha_registro, fecha_entrega and
        // the promotion dates compared here.
        return (int) (System.currentTimeMillis() / 1000);
    }

    // Trip date (DIA/MES/ANIO_CAMINO), today while it isn't set
    private static String fechaCamino() {
        // Starts from today and changes it only when a year and a month are set.
        Calendar c = Calendar.getInstance();
        if (DatosComunes.ANIO_CAMINO > 0 && DatosComunes.MES_CAMINO > 0)
            c.set(DatosComunes.ANIO_CAMINO, DatosComunes.MES_CAMINO - 1, Math.max(DatosComunes.DIA_CAMINO, 1));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private void progreso(ConsultasWS consulta, int nuevos, int actualizados, int total) {
        // Nothing is reported for a call without a ConsultasWS or while no listener is set.
        if (consulta != null && listenerUpdate != null)
            listenerUpdate.onProgreso(consulta, nuevos, actualizados, total);
    }

    /**
     * Stores a list from the server in one table: each row is updated by its key, or inserted.
     * Rows with fecha_baja != 0 are deleted. The columns excluded are local and keep their value.
     * With borrarRutas, the rows of the routes in the list are deleted first (full data set).
     * Progress goes to the listener: nuevos are inserted rows, actualizados updated or deleted.
     */
    private void actualizar(List<?> datos, ConsultasWS consulta, String tabla, String clave, boolean borrarRutas, String... locales) {
        // A null list gives a total of 0, so only the final progress report is sent.
        int nuevos = 0, hechos = 0, total = datos == null ? 0 : datos.size();
        // The key text is split into column names: "id_ruta, id_track" gives id_ruta and id_track.
        String[] claves = clave.split(",\\s*");
        SQLiteDatabase bd = bd();
        // The whole list is one transaction. Any exception skips setTransactionSuccessful, so
        // nothing of the list is kept.
        bd.beginTransaction();
        try {
            if (borrarRutas) {
                Set<Object> rutas = new HashSet<>();
                // The route of each row comes from its own values; the set removes repeated
                // routes.
                for (Object o : datos) rutas.add(valores(o, tabla).getAsInteger("id_ruta"));
                // Deleting first means rows the server no longer sends for those routes disappear.
                for (Object r : rutas) bd.delete(tabla, "id_ruta=?", args(r));
            }
            for (int i = 0; i < total; i++) {
                // Excluded local columns are absent, so an update leaves them as they are and an
                // insert gets the column default.
                ContentValues cv = valores(datos.get(i), tabla, locales);
                StringBuilder where = new StringBuilder();
                ArrayList<String> a = new ArrayList<>();
                for (String k : claves) {
                    where.append(where.length() == 0 ? "" : " AND ").append(k).append(cv.get(k) == null ? " IS NULL" : "=?");
                    if (cv.get(k) != null) a.add(cv.getAsString(k));
                }
                String[] w = a.toArray(new String[0]);
                // A nonzero fecha_baja deletes the row; an absent or zero one leads to the upsert.
                if (cv.getAsDouble("fecha_baja") != null && cv.getAsDouble("fecha_baja") != 0) bd.delete(tabla, where.toString(), w);
                else if (bd.update(tabla, cv, where.toString(), w) == 0) {
                    bd.insert(tabla, null, cv);
                    nuevos++;
                }
                // Reports every 200 rows. A list of 450 rows reports at 200 and 400, then once
                // more in finally.
                if (++hechos % 200 == 0) progreso(consulta, nuevos, hechos - nuevos, total);
            }
            bd.setTransactionSuccessful();
        } catch (Exception ex) {
            // The error is reported and not rethrown, so the caller only sees the final progress.
            MetodosComunes.tratarExcepcion(ex, TAG, "actualizar " + tabla);
        } finally {
            bd.endTransaction();
            // Always complete, so the sync does not wait for this list
            progreso(consulta, nuevos, total - nuevos, total);
        }
    }
    //endregion

    //region Sincronización (listas del servidor)
    public void ActualizarCompras(List<Compra> datos, ConsultasWS consulta) {
        // Each route has at most one purchase row under this key.
        actualizar(datos, consulta, "compras", "id_ruta", false);
    }

    public void ActualizarCruces(List<Cruce> datos, ConsultasWS consulta, boolean eliminarDatosAntiguos) {
        // A crossing is identified by its route, origin track, origin point and destination track.
        // eliminarDatosAntiguos first removes the crossings of the routes in the list.
        actualizar(datos, consulta, "cruces", "id_ruta, id_track_origen, paso_origen, id_track_destino", eliminarDatosAntiguos);
    }

    /**
     * The server's copies of the stages, matched by id_etapa_app; the local id, order and sent
     * flag of a stage stay.
     */
    public void ActualizarEtapasApp(List<PlanificadorEtapa> datos, ConsultasWS consulta) {
        // Rows are matched by the server id. id_etapa is excluded so that an existing stage keeps
        // its local id and a new one gets its id from the database.
        actualizar(datos, consulta, "etapas", "id_etapa_app", false, "id_etapa");
    }

    public void ActualizarExtras(List<Extra> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "extras", "id_extra", false);
    }

    public void ActualizarIdiceRutas(List<IndiceRuta> datos, ConsultasWS consulta, boolean eliminarDatosAntiguos) {
        // With eliminarDatosAntiguos the whole index of each route in the list is replaced.
        actualizar(datos, consulta, "indice_rutas", "id_ruta, id_track, id_localidad_origen", eliminarDatosAntiguos);
    }

    public void ActualizarIdiomas(List<Idioma> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "idiomas", "id_idioma", false);
    }

    public void ActualizarLocalidades(List<Localidad> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "localidades", "id_localidad", false);
    }

    public void ActualizarLocalidadesExtras(List<LocalidadExtra> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "localidades_extras", "id_registro", false);
    }

    public void ActualizarPromociones(List<Promocion> datos, ConsultasWS consulta) {
        // fecha_imagen_descargada is local, so the mark set by setImagenPromocionActualizada
        // survives the sync.
        actualizar(datos, consulta, "promociones", "id_promocion", false, "fecha_imagen_descargada");
    }

    public void ActualizarRutas(List<Ruta> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "rutas", "id_ruta", false);
    }

    public void ActualizarServicios(List<Servicio> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "servicios", "id_servicio", false);
    }

    public void ActualizarSubTipos(List<SubTipo> datos, ConsultasWS consulta) {
        // The key pairs the id with the language because the table holds one row per language.
        actualizar(datos, consulta, "subtipos", "id_subtipo, id_idioma", false);
    }

    public void ActualizarTags(List<Tag> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "tags", "tag_id, idioma_id", false);
    }

    public void ActualizarTagServicios(List<TagServicio> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "tags_servicios", "id_servicio, id_tag", false);
    }

    public void ActualizarTextosExtras(List<TextoExtra> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_extras", "id_texto", false);
    }

    public void ActualizarTextosLocalidades(List<TextoLocalidad> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_localidades", "id_texto", false);
    }

    public void ActualizarTextosPromociones(List<TextoPromocion> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_promociones", "id_texto", false);
    }

    public void ActualizarTextosRutas(List<TextoRuta> datos, ConsultasWS consulta) {
        // descargado is local, so the mark of setDatosIdiomaDescargados survives the sync.
        actualizar(datos, consulta, "textos_rutas", "id_texto", false, "descargado");
    }

    public void ActualizarTextosServicios(List<TextoServicio> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_servicios", "id_texto", false);
    }

    public void ActualizarTextosTiposHabitaciones(List<TextoTipoHabitacion> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_tipos_habitaciones", "id_texto", false);
    }

    public void ActualizarTextosTiposServicios(List<TextoTipoServicio> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_tipos_servicios", "id_texto", false);
    }

    public void ActualizarTextosTracks(List<TextoTrack> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "textos_tracks", "id_texto", false);
    }

    public void ActualizarTiposHabitaciones(List<TipoHabitacion> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "tipos_habitaciones", "id_tipo_habitacion", false);
    }

    public void ActualizarTiposHabitacionesServicios(List<TipoHabitacionServicio> datos, ConsultasWS consulta) {
        // fecha_inicio is part of the key, so each price period of a room type is its own row.
        actualizar(datos, consulta, "tipos_habitaciones_servicios", "id_servicio, id_tipo_habitacion, fecha_inicio", false);
    }

    public void ActualizarTiposServicios(List<TipoServicio> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "tipos_servicios", "id_tipo", false);
    }

    public void ActualizarTracks(List<Track> datos, ConsultasWS consulta, boolean eliminarDatosAntiguos) {
        // With eliminarDatosAntiguos every track of the routes in the list is deleted before the
        // new ones are stored.
        actualizar(datos, consulta, "tracks", "id_ruta, id_track", eliminarDatosAntiguos);
    }

    public void ActualizarTracksRutas(List<TrackRuta> datos, ConsultasWS consulta, boolean eliminarDatosAntiguos) {
        // Points are keyed by route, track and paso; with eliminarDatosAntiguos the points of
        // those routes are replaced.
        actualizar(datos, consulta, "track_ruta", "id_ruta, id_track, paso", eliminarDatosAntiguos);
    }

    public void ActualizarValoraciones(List<Valoracion> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "valoraciones", "id_valoracion, id_idioma", false);
    }

    public void ActualizarValoracionesGlobales(List<ValoracionGlobal> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "valoraciones_globales", "id_servicio, id_valoracion", false);
    }

    public void ActualizarValoracionesUsuarios(List<ValoracionUsuario> datos, ConsultasWS consulta) {
        actualizar(datos, consulta, "valoraciones_usuario", "id", false);
    }

    /**
     * Keeps one text per entity and language (the highest id_texto). A route keeps its downloaded
     * mark.
     */
    public void EliminarTextosDuplicados() {
        // Runs as separate statements, not in one transaction.
        SQLiteDatabase bd = bd();
        // The download mark is spread over every text of the same route and language first, so
        // deleting the older duplicates can't lose it. For texts 5 (descargado 1) and 9 (0) of one
        // route and language, both become 1 and then row 5 is deleted.
        bd.execSQL("UPDATE textos_rutas SET descargado=(SELECT MAX(t.descargado) FROM textos_rutas t"
                + " WHERE t.id_ruta=textos_rutas.id_ruta AND t.id_idioma=textos_rutas.id_idioma)");
        for (String[] t : TEXTOS)
            bd.execSQL("DELETE FROM " + t[0] + " WHERE id_texto NOT IN (SELECT MAX(id_texto) FROM " + t[0] + " GROUP BY " + t[1] + ", id_idioma)");
    }
    //endregion

    //region Rutas, compras, idiomas y promociones
    public ArrayList<Ruta> listarRutas() {
        // RUTA needs just the language argument.
        return listar(Ruta.class, RUTA + "ORDER BY r.orden", DatosComunes.ID_IDIOMA);
    }

    public Ruta seleccionarRuta(int idRuta) {
        // The language comes before the route id, the order of the ? in RUTA and in the WHERE.
        return seleccionar(Ruta.class, RUTA + "WHERE r.id_ruta=?", DatosComunes.ID_IDIOMA, idRuta);
    }

    /**
     * Refreshes the purchase, download and map flags of a route object from the database.
     */
    public void sincronizarRuta(Ruta ruta) {
        // With a null route or no stored row, the object is left unchanged.
        Ruta r = ruta == null ? null : seleccionarRuta(ruta.getId_ruta());
        if (r != null) {
            // mapas_descargados is filled from the column mapa_nuevo_descargado through the alias
            // in RUTA.
            ruta.setMapas_descargados(r.isMapas_descargados());
            ruta.setDescargado(r.getDescargado());
            ruta.setComprada(r.isComprada());
        }
    }

    public ArrayList<TextoRuta> listarTextoRuta() {
        return listar(TextoRuta.class, "SELECT * FROM textos_rutas");
    }

    public boolean datosIdiomaDescargados(int idIdioma, int idRuta) {
        // Maximum over all texts of that route and language; when there are none the result is 0,
        // so false.
        return entero("SELECT MAX(descargado) FROM textos_rutas WHERE id_ruta=? AND id_idioma=?", idRuta, idIdioma) == 1;
    }

    public void setDatosIdiomaDescargados(int idRuta, int idIdioma, boolean descargado) {
        ContentValues cv = new ContentValues();
        cv.put("descargado", descargado ? 1 : 0);
        // Marks every text row of that route and language.
        bd().update("textos_rutas", cv, "id_ruta=? AND id_idioma=?", args(idRuta, idIdioma));
    }

    public ArrayList<Compra> listarCompras() {
        return listar(Compra.class, "SELECT * FROM compras");
    }

    public Compra seleccionarCompra(int idRuta) {
        return seleccionar(Compra.class, "SELECT * FROM compras WHERE id_ruta=?", idRuta);
    }

    public boolean getMapas_descargado(int idRuta) {
        // A route that isn't stored reads as 0, so false.
        return entero("SELECT mapa_descargado FROM rutas WHERE id_ruta=?", idRuta) == 1;
    }

    public boolean getMapasNuevos_descargado(int idRuta) {
        return entero("SELECT mapa_nuevo_descargado FROM rutas WHERE id_ruta=?", idRuta) == 1;
    }

    public void setMapas_descargados(int idRuta, boolean descargados) {
        marcarRuta("mapa_descargado", idRuta, descargados);
    }

    public void setMapasNuevos_descargados(int idRuta, boolean descargados) {
        marcarRuta("mapa_nuevo_descargado", idRuta, descargados);
    }

    /**
     * The column name becomes the key of the update; only the two map columns are passed here.
     */
    private void marcarRuta(String columna, int idRuta, boolean valor) {
        ContentValues cv = new ContentValues();
        cv.put(columna, valor ? 1 : 0);
        bd().update("rutas", cv, "id_ruta=?", args(idRuta));
    }

    public ArrayList<Idioma> listarIdiomas() {
        return listar(Idioma.class, "SELECT * FROM idiomas ORDER BY id_idioma");
    }

    public Idioma seleccionarIdioma(int idIdioma) {
        return seleccionar(Idioma.class, "SELECT * FROM idiomas WHERE id_idioma=?", idIdioma);
    }

    /**
     * The active promotion of a route today (a date of 0 has no limit), with its texts.
     */
    public Promocion seleccionarPromocion(int idRuta) {
        // Seconds, so the promotion dates are compared as Unix time.
        int ahora = ahora();
        // A fecha_fin of 0 means no end. When several promotions are active, the one that started
        // last wins. ahora is passed twice, for the start and the end.
        return seleccionar(Promocion.class, "SELECT p.*, t.descripcion AS descripcion, t.imagen_patrocinador AS imagen_patrocinador,"
                + " t.url AS url FROM promociones p LEFT JOIN textos_promociones t ON t.id_promocion=p.id_promocion AND t.id_idioma=?"
                + " WHERE p.id_ruta=? AND p.promocion_activa=1 AND p.fecha_inicio<=? AND (p.fecha_fin=0 OR p.fecha_fin>=?)"
                + " ORDER BY p.fecha_inicio DESC LIMIT 1", DatosComunes.ID_IDIOMA, idRuta, ahora, ahora);
    }

    public void setImagenPromocionActualizada(Promocion promocion) {
        // Makes the downloaded date equal to fecha_imagen; the two differ again once a sync brings
        // a new fecha_imagen.
        bd().execSQL("UPDATE promociones SET fecha_imagen_descargada=fecha_imagen WHERE id_promocion=?",
                new Object[]{promocion.getId_promocion()});
    }
    //endregion

    //region Tracks, índice de la ruta y cruces
    public ArrayList<Track> listarTracksRuta(int idRuta) {
        // Tracks come in their orden, which is the display order used by the other track lists
        // too.
        return listar(Track.class, "SELECT * FROM tracks WHERE id_ruta=? ORDER BY orden", idRuta);
    }

    public Track seleccionarTrack(int idRuta, int idTrack) {
        return seleccionar(Track.class, "SELECT * FROM tracks WHERE id_ruta=? AND id_track=?", idRuta, idTrack);
    }

    public ArrayList<TrackRuta> listarTrackRuta(int idRuta, int idTrack) {
        return listar(TrackRuta.class, "SELECT * FROM track_ruta WHERE id_ruta=? AND id_track=? ORDER BY paso", idRuta, idTrack);
    }

    public int seleccionarContTrackTrutas(int idRuta) {
        // Counts points of all tracks of the route; 0 when none is stored.
        return entero("SELECT COUNT(*) FROM track_ruta WHERE id_ruta=?", idRuta);
    }

    public ArrayList<TextoTrack> listarTracksDestacadosRuta(int idRuta) {
        // GROUP BY t.id_track keeps one row per track when it has several texts. The track columns
        // come after x.*, so they overwrite the text's copies and stay present even when no text
        // joins.
        return listar(TextoTrack.class, "SELECT x.*, t.id_ruta AS id_ruta, t.id_track AS id_track, t.principal AS principal, t.color AS color"
                + " FROM tracks t LEFT JOIN textos_tracks x ON x.id_ruta=t.id_ruta AND x.id_track=t.id_track AND x.id_idioma=?"
                + " WHERE t.id_ruta=? AND t.destacado=1 GROUP BY t.id_track ORDER BY t.orden", DatosComunes.ID_IDIOMA, idRuta);
    }

    /**
     * The tracks other than the main one (1) whose index starts at the locality.
     */
    public ArrayList<Track> listarTracksLocalidad(int idRuta, int idLocalidad) {
        // The subquery takes each track's first index row by orden and compares its origin
        // locality. Track 1 is left out.
        return listar(Track.class, "SELECT * FROM tracks t WHERE id_ruta=? AND id_track<>1 AND (SELECT i.id_localidad_origen FROM indice_rutas i"
                + " WHERE i.id_ruta=t.id_ruta AND i.id_track=t.id_track ORDER BY i.orden LIMIT 1)=? ORDER BY orden", idRuta, idLocalidad);
    }

    // Index rows (indice_rutas or indice_ruta_etapa) with the names and the track's flags
    private ArrayList<IndiceRuta> indice(String tabla, String where, Object... valores) {
        // The table and condition are spliced into the SQL. The two language ids are placed ahead
        // of the caller's values because the two locality-name subqueries come first; conditions
        // use the alias i.
        return listar(IndiceRuta.class, "SELECT i.*, " + nombreLocalidad("i.id_localidad_origen") + " AS nombre, "
                + nombreLocalidad("i.id_localidad_destino") + " AS nombreSiguiente, l.id_sub_tipo AS id_sub_tipo, l.img1 AS img1,"
                + " t.solo_bici AS solo_bici, t.solo_caminante AS solo_caminante FROM " + tabla + " i"
                + " LEFT JOIN localidades l ON l.id_localidad=i.id_localidad_origen"
                + " LEFT JOIN tracks t ON t.id_ruta=i.id_ruta AND t.id_track=i.id_track WHERE " + where + " ORDER BY i.orden",
                unir(new Object[]{DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA}, valores));
    }

    public ArrayList<IndiceRuta> listarIndiceRuta(int idRuta, int idTrack) {
        return indice("indice_rutas", "i.id_ruta=? AND i.id_track=?", idRuta, idTrack);
    }

    /**
     * Rows from ordenOrigen on; on the same track, up to ordenDestino too.
     */
    public ArrayList<IndiceRuta> listarIndiceRuta(int idRuta, int idTrack, int ordenOrigen, int ordenDestino, boolean mismoTrack) {
        // Only on the same track is there an upper bound on orden.
        return mismoTrack ? indice("indice_rutas", "i.id_ruta=? AND i.id_track=? AND i.orden>=? AND i.orden<=?", idRuta, idTrack, ordenOrigen, ordenDestino)
                : indice("indice_rutas", "i.id_ruta=? AND i.id_track=? AND i.orden>=?", idRuta, idTrack, ordenOrigen);
    }

    public ArrayList<IndiceRuta> listarIndiceRutaDebug(int idRuta, int idTrack) {
        // Returns the same rows as listarIndiceRuta.
        return listarIndiceRuta(idRuta, idTrack);
    }

    /**
     * The localities of a track after the origin, up to the destination (0: to the end), each
     * with the distances from the origin.
     */
    public ArrayList<IndiceRuta> listarIndiceRutaDesdeLocalidad(int idRuta, int idTrack, int idLocalidadOrigen, int idLocalidadDestino) {
        ArrayList<IndiceRuta> lista = new ArrayList<>();
        // Running totals over the index rows read so far.
        float distancia = 0, camino = 0, carretera = 0, elevacion = 0, descenso = 0;
        IndiceRuta anterior = null;
        // The origin's orden comes from seleccionarOrdenLocalidadRuta; an origin not on the track
        // gives 0, so the track is read from its start.
        for (IndiceRuta i : indice("indice_rutas", "i.id_ruta=? AND i.id_track=? AND i.orden>=?", idRuta, idTrack,
                seleccionarOrdenLocalidadRuta(idRuta, idTrack, idLocalidadOrigen))) {
            // Each row carries the leg to the next locality, so a row's total is the sum of the
            // earlier rows' legs. For A (origin, 10), B (6) and C (4), A is skipped, B gets 10 and
            // C gets 16.
            if (anterior != null) {
                distancia += anterior.getDistancia();
                camino += anterior.getKm_camino();
                carretera += anterior.getKm_carretera();
                elevacion += anterior.getKm_elevacion();
                descenso += anterior.getKm_descenso();
            }
            // The leg is copied into a new object because the fields of i are overwritten below.
            anterior = new IndiceRuta();
            anterior.setDistancia(i.getDistancia());
            anterior.setKm_camino(i.getKm_camino());
            anterior.setKm_carretera(i.getKm_carretera());
            anterior.setKm_elevacion(i.getKm_elevacion());
            anterior.setKm_descenso(i.getKm_descenso());
            // The origin row is not listed, but its leg is still added on the next pass.
            if (i.getId_localidad() == idLocalidadOrigen) continue;
            i.setDistancia(distancia);
            i.setDistancia_desde_origen(distancia);
            i.setKm_camino(camino);
            i.setKm_carretera(carretera);
            i.setKm_elevacion(elevacion);
            i.setKm_descenso(descenso);
            lista.add(i);
            // Stops after the destination row, which is included.
            if (i.getId_localidad() == idLocalidadDestino) break;
        }
        return lista;
    }

    /**
     * The first index row of the other tracks that start at the locality.
     */
    public ArrayList<IndiceRuta> listarCrucesIndice(int idRuta, int idLocalidad) {
        ArrayList<IndiceRuta> lista = new ArrayList<>();
        // For each track starting at the locality, keeps its first index row that leaves from it;
        // tracks without such a row add nothing.
        for (Track t : listarTracksLocalidad(idRuta, idLocalidad)) {
            ArrayList<IndiceRuta> filas = indice("indice_rutas", "i.id_ruta=? AND i.id_track=? AND i.id_localidad_origen=?",
                    idRuta, t.getId_track(), idLocalidad);
            if (!filas.isEmpty()) lista.add(filas.get(0));
        }
        return lista;
    }

    /**
     * Order of the locality in the track's index (the one after the last row for the final
     * locality), 0 when it isn't on the track.
     */
    public int seleccionarOrdenLocalidadRuta(int idRuta, int idTrack, int idLocalidad) {
        // A locality that is an origin gives its own orden, because f = 0 sorts first. One found
        // only as a destination gives orden + 1: if the last row, orden 12, goes from X to Y, Y
        // gives 13. Not found, or idLocalidad 0, gives 0.
        return idLocalidad == 0 ? 0 : entero("SELECT orden FROM (SELECT orden, 0 AS f FROM indice_rutas WHERE id_ruta=? AND id_track=? AND id_localidad_origen=?"
                + " UNION ALL SELECT orden + 1, 1 FROM indice_rutas WHERE id_ruta=? AND id_track=? AND id_localidad_destino=?) ORDER BY f LIMIT 1",
                idRuta, idTrack, idLocalidad, idRuta, idTrack, idLocalidad);
    }

    public int seleccionarPasoLocalidadRuta(int idRuta, int idTrack, int idLocalidad) {
        // First point of the locality on the track that isn't an arrival point; 0 when there is
        // none.
        return idLocalidad == 0 ? 0 : entero("SELECT paso FROM track_ruta WHERE id_ruta=? AND id_track=? AND id_localidad=? AND punto_llegada=0 ORDER BY paso LIMIT 1",
                idRuta, idTrack, idLocalidad);
    }

    /**
     * Points of a track from pasoOrigen on (on the same track up to pasoDestino), each with the
     * number of crossings at it and the track of the first one.
     */
    public ArrayList<TrackRuta> listarTrackRutaTrackPasoDesdeHasta(int idRuta, int idTrack, int pasoOrigen, int pasoDestino, boolean mismoTrack) {
        // The crossing condition is reused by both subqueries, so the count and the first
        // destination see the same crossings.
        String cruces = " FROM cruces c WHERE c.id_ruta=r.id_ruta AND c.id_track_origen=r.id_track AND c.paso_origen=r.paso AND" + CRUCE_VALIDO;
        String sql = "SELECT r.*, (SELECT COUNT(*)" + cruces + ") AS numero_cruces, (SELECT c.id_track_destino" + cruces
                + " ORDER BY c.orden LIMIT 1) AS id_track_destino FROM track_ruta r WHERE r.id_ruta=? AND r.id_track=? AND r.paso>=?";
        // A pasoDestino of 0 means no upper limit, even on the same track.
        return mismoTrack && pasoDestino > 0 ? listar(TrackRuta.class, sql + " AND r.paso<=? ORDER BY r.paso", idRuta, idTrack, pasoOrigen, pasoDestino)
                : listar(TrackRuta.class, sql + " ORDER BY r.paso", idRuta, idTrack, pasoOrigen);
    }

    /**
     * The crossings of the current route at the first crossing point of the track from paso on
     * (at paso itself when it is one), with the flags of their destination track.
     */
    public ArrayList<Cruce> listarCruces(int idTrack, int paso) {
        int idRuta = DatosComunes.ID_RUTA;
        // The subquery finds the smallest valid crossing point at or after paso, and the outer
        // query returns every valid crossing there. The five values are route, track, route,
        // track, paso. With no crossing ahead, MIN is NULL, nothing matches and the list is empty.
        return listar(Cruce.class, "SELECT c.*, t.principal AS principal, t.color AS color, t.solo_bici AS solo_bici, t.solo_caminante AS solo_caminante"
                + " FROM cruces c LEFT JOIN tracks t ON t.id_ruta=c.id_ruta AND t.id_track=c.id_track_destino"
                + " WHERE c.id_ruta=? AND c.id_track_origen=? AND" + CRUCE_VALIDO + " AND c.paso_origen=(SELECT MIN(paso_origen) FROM cruces"
                + " WHERE id_ruta=? AND id_track_origen=? AND paso_origen>=? AND" + CRUCE_VALIDO + ") ORDER BY c.orden",
                idRuta, idTrack, idRuta, idTrack, paso);
    }

    /**
     * The ways that leave the locality: inicio, color, principal, id_localidad_destino, distancia
     * and descripcion.
     */
    public ArrayList<ContentValues> listarCrucesLocalidad(int idLocalidad) {
        // Columns that are NULL, such as color when no track joins, are absent keys in each
        // ContentValues.
        return listarValores("SELECT c.inicio, t.color, t.principal, c.id_localidad_destino, c.distancia, c.descripcion FROM cruces c"
                + " LEFT JOIN tracks t ON t.id_ruta=c.id_ruta AND t.id_track=c.id_track_destino WHERE c.id_ruta=? AND c.id_localidad_origen=?"
                + " ORDER BY c.orden", DatosComunes.ID_RUTA, idLocalidad);
    }

    /**
     * Replaces the stored index for the route and tracks selected.
     */
    public void GuardarIndiceRutaEtapa(ArrayList<IndiceRuta> indice, String tracksSeleccionados) {
        // Delete and inserts are one transaction, so the old index only goes if the new one is
        // stored.
        SQLiteDatabase bd = bd();
        bd.beginTransaction();
        try {
            // The route comes from the first row, or the current route for an empty list. The
            // delete does not filter on en_bici, so any stored index with the same tracks is
            // replaced.
            bd.delete("indice_ruta_etapa", "id_ruta=? AND tracks_seleccionados=?",
                    args(indice.isEmpty() ? DatosComunes.ID_RUTA : indice.get(0).getId_ruta(), tracksSeleccionados));
            for (IndiceRuta i : indice) {
                ContentValues cv = valores(i, "indice_ruta_etapa");
                cv.put("tracks_seleccionados", tracksSeleccionados);
                // The mode is read from Parametros when saving, not taken from the rows.
                cv.put("en_bici", Parametros.getBici(contexto) ? 1 : 0);
                bd.insert("indice_ruta_etapa", null, cv);
            }
            bd.setTransactionSuccessful();
        } finally {
            bd.endTransaction();
        }
    }

    public boolean existeIndiceRutaEtapa(int idRuta, String tracksSeleccionados, boolean enBici) {
        // The boolean is turned into 1 or 0 before binding.
        return entero("SELECT COUNT(*) FROM indice_ruta_etapa WHERE id_ruta=? AND tracks_seleccionados=? AND en_bici=?",
                idRuta, tracksSeleccionados, enBici ? 1 : 0) > 0;
    }

    /**
     * The index stored for the tracks of the stage.
     */
    public ArrayList<IndiceRuta> listarIndiceEtapa(int idRuta, int idEtapa) {
        // An unknown stage gives an empty list. The query filters by the stage's tracks only, not
        // by mode.
        PlanificadorEtapa etapa = seleccionarEtapa(idEtapa);
        return etapa == null ? new ArrayList<>() : indice("indice_ruta_etapa", "i.id_ruta=? AND i.tracks_seleccionados=?",
                idRuta, etapa.getTracks_seleccionados());
    }

    /**
     * Replaces the stored track of the last stage.
     */
    public void GuardarTrackRutaEtapa(ArrayList<TrackRuta> puntos, String tracksSeleccionados) {
        SQLiteDatabase bd = bd();
        bd.beginTransaction();
        try {
            // The table is emptied without a filter, so tracksSeleccionados only tags the rows
            // that follow.
            bd.delete("tmp_track_etapa", null, null);
            for (TrackRuta p : puntos) {
                ContentValues cv = valores(p, "tmp_track_etapa");
                cv.put("tracks_seleccionados", tracksSeleccionados);
                bd.insert("tmp_track_etapa", null, cv);
            }
            bd.setTransactionSuccessful();
        } finally {
            bd.endTransaction();
        }
    }

    public ArrayList<TrackPerfil> listarTrackPerfilEtapa() {
        // The distancia alias fills TrackPerfil's distance from distancia_siguiente_paso; id keeps
        // the order of insertion.
        return listar(TrackPerfil.class, "SELECT *, distancia_siguiente_paso AS distancia FROM tmp_track_etapa ORDER BY id");
    }

    /**
     * The point of the stage's start locality, on its track (or idTrack) first.
     */
    public TrackRuta seleccionarTrackEtapa(int idRuta, int idTrack, PlanificadorEtapa etapa) {
        // A null stage gives null without a query.
        if (etapa == null) return null;
        // ORDER BY id_track<>? puts the preferred track first, then the lowest id. With preferred
        // track 3 and points on tracks 1 and 3, track 3 wins. A stage track of 0 prefers idTrack
        // instead.
        return seleccionar(TrackRuta.class, "SELECT * FROM track_ruta WHERE id_ruta=? AND id_localidad=? AND punto_llegada=0"
                + " ORDER BY id_track<>?, id_track LIMIT 1", idRuta, etapa.getId_localidad_origen(),
                etapa.getId_track_origen() != 0 ? etapa.getId_track_origen() : idTrack);
    }

    public TrackRuta seleccionarPuntoLocalidadTrack(int idLocalidad) {
        // Takes the lowest track id of the current route that has a non-arrival point at the
        // locality.
        return seleccionar(TrackRuta.class, "SELECT * FROM track_ruta WHERE id_ruta=? AND id_localidad=? AND punto_llegada=0"
                + " ORDER BY id_track LIMIT 1", DatosComunes.ID_RUTA, idLocalidad);
    }
    //endregion

    //region Recorrido del usuario
    public boolean existeLocalidadEnTrackUsuario(int idLocalidad) {
        // An idLocalidad of 0 asks whether the user's path has any point at all.
        return idLocalidad == 0 ? entero("SELECT COUNT(*) FROM track_ruta_tmp WHERE id_ruta=?", DatosComunes.ID_RUTA) > 0
                : entero("SELECT COUNT(*) FROM track_ruta_tmp WHERE id_ruta=? AND id_localidad=?", DatosComunes.ID_RUTA, idLocalidad) > 0;
    }

    /**
     * The first locality of the main track.
     */
    public int seleccionarPrimeraLocalidad(int idRuta) {
        // 0 when the main track has no index.
        return entero("SELECT id_localidad_origen FROM indice_rutas WHERE id_ruta=? AND id_track=1 ORDER BY orden LIMIT 1", idRuta);
    }

    /**
     * The tracks of the current route that pass through the locality, with their priority (orden).
     */
    public ArrayList<ContentValues> listarTracksUsuario(int idLocalidad) {
        // Only non-arrival points count as passing through.
        return listarValores("SELECT t.id_track, t.orden FROM tracks t WHERE t.id_ruta=? AND EXISTS (SELECT 1 FROM track_ruta r"
                + " WHERE r.id_ruta=t.id_ruta AND r.id_track=t.id_track AND r.id_localidad=? AND r.punto_llegada=0) ORDER BY t.orden",
                DatosComunes.ID_RUTA, idLocalidad);
    }

    public void vaciarCrucesTrack() {
        bd().delete("cruces_usuario", null, null);
    }

    public boolean hayCrucesUsuario() {
        // Any row counts; the route is not checked.
        return entero("SELECT COUNT(*) FROM cruces_usuario") > 0;
    }

    public void agregarCruce(Cruce cruce) {
        // Fields of the crossing that aren't columns of cruces_usuario are dropped by valores.
        bd().insert("cruces_usuario", null, valores(cruce, "cruces_usuario"));
    }

    /**
     * Builds the user's path: the main track from its start, changing track at each crossing the
     * user takes.
     */
    public void volcarTrackRutaTmp() {
        SQLiteDatabase bd = bd();
        HashMap<String, int[]> cruces = new HashMap<>();
        // The user's crossings are read into a map keyed "track:paso", such as "1:240", whose
        // value is the destination track and paso. Two crossings at one point keep only the last
        // one read.
        try (Cursor c = bd.rawQuery("SELECT id_track_origen, paso_origen, id_track_destino, paso_destino FROM cruces_usuario", null)) {
            while (c.moveToNext()) cruces.put(c.getInt(0) + ":" + c.getInt(1), new int[]{c.getInt(2), c.getInt(3)});
        }
        bd.beginTransaction();
        try {
            bd.delete("track_ruta_tmp", null, null);
            // The path starts on track 1 at paso 0, and orden numbers the points across every
            // track walked.
            int idTrack = 1, desde = 0, orden = 0;
            // The walk ends when a track runs out of points with no crossing taken.
            while (idTrack > 0) {
                int[] salto = null;
                try (Cursor c = bd.rawQuery("SELECT * FROM track_ruta WHERE id_ruta=? AND id_track=? AND paso>=? ORDER BY paso",
                        args(DatosComunes.ID_RUTA, idTrack, desde))) {
                    // Reading stops at the first taken crossing; its point is stored, and the walk
                    // goes on from the destination's paso.
                    while (salto == null && c.moveToNext()) {
                        ContentValues cv = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(c, cv);
                        // fecha_baja is not copied into track_ruta_tmp.
                        cv.remove("fecha_baja");
                        cv.put("orden", ++orden);
                        // Each crossing is removed once taken, so the walk can't loop through the
                        // same crossing forever.
                        salto = cruces.remove(idTrack + ":" + cv.getAsInteger("paso"));
                        // Changing track the next point is the crossing's one, at the same place
                        if (salto != null && salto[0] != idTrack) cv.put("distancia_siguiente_paso", 0);
                        bd.insert("track_ruta_tmp", null, cv);
                    }
                }
                // The destination track and paso become the next step; with no crossing, 0 ends
                // the loop.
                idTrack = salto == null ? 0 : salto[0];
                desde = salto == null ? 0 : salto[1];
            }
            // The delete and all inserts commit together.
            bd.setTransactionSuccessful();
        } finally {
            bd.endTransaction();
        }
    }

    /**
     * The localities of the user's path in order, with their number of crossings and neighbours.
     */
    public ArrayList<LocalidadRuta> listarLocalidadesRuta(int idRuta) {
        ArrayList<LocalidadRuta> lista = new ArrayList<>();
        // Counts, for each point, the crossings that leave from its locality. Arrival points and
        // points without a locality are left out.
        try (Cursor c = bd().rawQuery("SELECT id_localidad, (SELECT COUNT(*) FROM cruces x WHERE x.id_ruta=r.id_ruta AND x.id_localidad_origen=r.id_localidad)"
                + " FROM track_ruta_tmp r WHERE id_ruta=? AND punto_llegada=0 AND id_localidad<>0 ORDER BY orden", args(idRuta))) {
            while (c.moveToNext()) {
                // Consecutive points of the same locality give one entry; a locality met again
                // later, with others between, gets another entry.
                if (!lista.isEmpty() && lista.get(lista.size() - 1).getId_localidad() == c.getInt(0)) continue;
                LocalidadRuta l = new LocalidadRuta();
                l.setId_localidad(c.getInt(0));
                l.setNum_cruces(c.getInt(1));
                // Links each entry to the one before it in both directions.
                if (!lista.isEmpty()) {
                    l.setId_ant_localidad(lista.get(lista.size() - 1).getId_localidad());
                    lista.get(lista.size() - 1).setId_sig_localidad(l.getId_localidad());
                }
                lista.add(l);
            }
        }
        return lista;
    }

    public ArrayList<TrackPerfil> listarTrackPerfil() {
        // Points of the current route in path order, with distancia filled from
        // distancia_siguiente_paso.
        return listar(TrackPerfil.class, "SELECT *, distancia_siguiente_paso AS distancia FROM track_ruta_tmp WHERE id_ruta=? ORDER BY orden",
                DatosComunes.ID_RUTA);
    }

    /**
     * Points of the user's path inside the box, or null when there is none.
     */
    public ArrayList<TrackRuta> listarPosicionUsuarioTmp(double minLatitud, double minLongitud, double maxLatitud, double maxLongitud) {
        // BETWEEN needs the minimum first. The values go latitude min and max, then longitude min
        // and max.
        ArrayList<TrackRuta> lista = listar(TrackRuta.class, "SELECT * FROM track_ruta_tmp WHERE id_ruta=? AND latitud BETWEEN ? AND ?"
                + " AND longitud BETWEEN ? AND ?", DatosComunes.ID_RUTA, minLatitud, maxLatitud, minLongitud, maxLongitud);
        // Callers get null rather than an empty list.
        return lista.isEmpty() ? null : lista;
    }

    /**
     * Points of every route inside the box, or null when there is none.
     */
    public ArrayList<TrackRuta> listarPosicionUsuario(double minLatitud, double minLongitud, double maxLatitud, double maxLongitud) {
        // Not limited to one route.
        ArrayList<TrackRuta> lista = listar(TrackRuta.class, "SELECT * FROM track_ruta WHERE latitud BETWEEN ? AND ? AND longitud BETWEEN ? AND ?",
                minLatitud, maxLatitud, minLongitud, maxLongitud);
        return lista.isEmpty() ? null : lista;
    }

    /**
     * Route (the current one when it has the locality) and locality of a notification; a service
     * gives its own locality.
     */
    public ContentValues getIdRuta_IdLocalidad_IdServicio(int idRutaActual, int idLocalidad, int idServicio) {
        // A service that exists replaces the locality with its own.
        if (idServicio != 0) {
            Servicio servicio = seleccionarServicio(idServicio);
            if (servicio != null) idLocalidad = servicio.getId_localidad();
        }
        ContentValues cv = new ContentValues();
        cv.put("id_localidad", idLocalidad);
        // ORDER BY id_ruta<>? prefers the current route. For a locality on routes 2 and 5, current
        // route 5 gives 5 and current route 7 gives 2.
        int idRuta = entero("SELECT id_ruta FROM indice_rutas WHERE id_localidad_origen=? OR id_localidad_destino=?"
                + " ORDER BY id_ruta<>?, id_ruta LIMIT 1", idLocalidad, idLocalidad, idRutaActual);
        // Locality 0, or a locality on no route, keeps the current route.
        cv.put("id_ruta", idLocalidad == 0 || idRuta == 0 ? idRutaActual : idRuta);
        return cv;
    }
    //endregion

    //region Localidades y servicios
    public Localidad seleccionarLocalidad(int idLocalidad) {
        // LIMIT 1 keeps one row when the locality has several texts in the language.
        return seleccionar(Localidad.class, "SELECT l.*, t.nombre AS nombre, t.resumen AS resumen FROM localidades l LEFT JOIN textos_localidades t"
                + " ON t.id_localidad=l.id_localidad AND t.id_idioma=? WHERE l.id_localidad=? LIMIT 1", DatosComunes.ID_IDIOMA, idLocalidad);
    }

    /**
     * Localities of the downloaded routes whose name contains the text.
     */
    public ArrayList<Localidad> listarLocalidadesPorNombre(String filtro) {
        // The downloaded routes come from a text list; ids that aren't numbers are ignored.
        Object[] rutas = enteros(DatosComunes.RUTAS_DESCARGADAS);
        // JOIN, not LEFT JOIN, so localities without a name in the language are left out. The
        // values are the language, then the route ids twice.
        ArrayList<Localidad> lista = listar(Localidad.class, "SELECT l.*, t.nombre AS nombre, t.resumen AS resumen FROM localidades l JOIN textos_localidades t"
                + " ON t.id_localidad=l.id_localidad AND t.id_idioma=? WHERE l.id_localidad IN " + localidadesDeRutas(rutas.length)
                + " GROUP BY l.id_localidad ORDER BY t.nombre", unir(unir(new Object[]{DatosComunes.ID_IDIOMA}, rutas), rutas));
        // Name matching runs in Java with contieneSinAcentos; walking backwards keeps removals
        // from skipping items.
        for (int i = lista.size() - 1; i >= 0; i--)
            if (!contieneSinAcentos(lista.get(i).getNombre(), filtro)) lista.remove(i);
        return lista;
    }

    // The name holds the text, compared without accents or case, as the search box gives it
    private static boolean contieneSinAcentos(String nombre, String filtro) {
        // A null name never matches, and an empty filter matches every name.
        return nombre != null && MetodosComunes.unAccent(nombre).toLowerCase(Locale.ROOT)
                .contains(MetodosComunes.unAccent(filtro).toLowerCase(Locale.ROOT));
    }

    public ArrayList<Localidad> listarImagenesLocalidades(int idRuta) {
        // Only localities with an image; the values are the language, then idRuta twice.
        return listar(Localidad.class, "SELECT l.*, " + nombreLocalidad("l.id_localidad") + " AS nombre FROM localidades l WHERE IFNULL(l.img1, '')<>''"
                + " AND l.id_localidad IN " + localidadesDeRutas(1), DatosComunes.ID_IDIOMA, idRuta, idRuta);
    }

    /**
     * Extras of the catalogue, or of one locality, with their names.
     */
    public ArrayList<Extra> listarExtras() {
        // All extras, in their orden.
        return listar(Extra.class, EXTRA + "ORDER BY e.orden", DatosComunes.ID_IDIOMA);
    }

    public ArrayList<Extra> listarExtrasLocalidad(int idLocalidad) {
        // Extras linked to the locality through localidades_extras.
        return listar(Extra.class, EXTRA + "WHERE e.id_extra IN (SELECT id_extra FROM localidades_extras WHERE id_localidad=?) ORDER BY e.orden",
                DatosComunes.ID_IDIOMA, idLocalidad);
    }

    // Icon of the type of service, 0 when it has none
    private static int imagenTipo(int idTipo) {
        // 0 means no icon.
        switch (idTipo) {
            case TipoServicio.ID_ALOJAMIENTOS: return R.drawable.marker_alojamiento;
            case TipoServicio.ID_LUGARES_DE_INTERES: return R.drawable.ico_punto_interes;
            case TipoServicio.ID_OFICINA_TURISMO: return R.drawable.ico_oficina_turismo;
            case TipoServicio.ID_AVIOS_IMPORTANTES: return R.drawable.ico_aviso_importante;
            default: return 0;
        }
    }

    // Services in the current language with their general rating, icon and (conTags) tags
    private ArrayList<Servicio> servicios(boolean conTags, String where, Object... valores) {
        // The language of SERVICIO is placed ahead of the caller's values.
        ArrayList<Servicio> lista = listar(Servicio.class, SERVICIO + where, unir(new Object[]{DatosComunes.ID_IDIOMA}, valores));
        for (Servicio s : lista) {
            s.setImagen_subTipo(imagenTipo(s.getId_tipo()));
            // Tags need one more query per service.
            if (conTags) s.setTags(listarTagsServicio(s.getId_servicio()));
        }
        return lista;
    }

    public ArrayList<Servicio> listarServiciosLocalidad(int idLocalidad, int idTipo) {
        // Featured services first, then by name, using the service's own name when it has no text.
        return servicios(true, "s.id_localidad=? AND s.id_tipo=? ORDER BY s.destacado DESC, IFNULL(t.nombre, s.nombre)", idLocalidad, idTipo);
    }

    /**
     * The services shown with this one: those of its locality and type, in the same order.
     */
    public ArrayList<Integer> listarIdServiciosLocalidad(int idServicio) {
        ArrayList<Integer> lista = new ArrayList<>();
        // Same ordering as listarServiciosLocalidad, so positions in this list match that list.
        // idServicio is passed twice for the two subqueries.
        for (Servicio s : servicios(false, "s.id_localidad=(SELECT id_localidad FROM servicios WHERE id_servicio=?)"
                + " AND s.id_tipo=(SELECT id_tipo FROM servicios WHERE id_servicio=?) ORDER BY s.destacado DESC, IFNULL(t.nombre, s.nombre)", idServicio, idServicio))
            lista.add(s.getId_servicio());
        return lista;
    }

    public Servicio seleccionarServicio(int idServicio) {
        // With tags, as shown in a service's detail.
        ArrayList<Servicio> lista = servicios(true, "s.id_servicio=? LIMIT 1", idServicio);
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * Lodgings of the downloaded routes whose name contains the text.
     */
    public ArrayList<Servicio> listarAlojamientosPorNombre(String filtro) {
        Object[] rutas = enteros(DatosComunes.RUTAS_DESCARGADAS);
        // The route ids go twice after the language added by servicios. GROUP BY keeps one row per
        // service.
        ArrayList<Servicio> lista = servicios(false, "s.id_tipo=1 AND s.id_localidad IN " + localidadesDeRutas(rutas.length)
                + " GROUP BY s.id_servicio ORDER BY IFNULL(t.nombre, s.nombre)", unir(rutas, rutas));
        for (int i = lista.size() - 1; i >= 0; i--)
            if (!contieneSinAcentos(lista.get(i).getNombre(), filtro)) lista.remove(i);
        return lista;
    }

    public ArrayList<Servicio> listarImagenesServicios(int idRuta) {
        // Only services with a first image; idRuta is passed twice for localidadesDeRutas.
        return servicios(false, "IFNULL(s.url_imagen1, '')<>'' AND s.id_localidad IN " + localidadesDeRutas(1), idRuta, idRuta);
    }

    /**
     * Important notices of the route inside the box.
     */
    public ArrayList<Servicio> listarServicioPorPosicion(int idRuta, double minLatitud, double minLongitud, double maxLatitud, double maxLongitud) {
        // The values are the latitude bounds, the longitude bounds, then idRuta twice.
        return servicios(false, "s.id_tipo=5 AND s.latitud BETWEEN ? AND ? AND s.longitud BETWEEN ? AND ? AND s.id_localidad IN "
                + localidadesDeRutas(1), minLatitud, maxLatitud, minLongitud, maxLongitud, idRuta, idRuta);
    }

    /**
     * Services of the types in the filter ("1, 2, 4, 5") inside the visible box of the map.
     */
    public ArrayList<Servicio> listarMarkersPantalla(double supLatitud, double supLongitud, double infLatitud, double infLongitud, String filtro) {
        // An empty or unreadable filter gives no types, so "IN ()" returns no services.
        Object[] tipos = enteros(filtro);
        // min and max let the corners come in any order: latitudes 43.2 and 42.9 give BETWEEN 42.9
        // AND 43.2.
        return servicios(false, "s.latitud BETWEEN ? AND ? AND s.longitud BETWEEN ? AND ? AND s.id_tipo IN (" + marcas(tipos.length) + ")",
                unir(new Object[]{Math.min(supLatitud, infLatitud), Math.max(supLatitud, infLatitud),
                        Math.min(supLongitud, infLongitud), Math.max(supLongitud, infLongitud)}, tipos));
    }

    public ArrayList<ServicioMejorValorado> listarServiciosMejorValorados(int idRuta) {
        ArrayList<ServicioMejorValorado> lista = new ArrayList<>();
        // Each row loads its full service, which means a query and a tag query per row. Rows whose
        // service is missing are skipped, and the order stays by puntuacion, highest first.
        for (MejorValorado m : listar(MejorValorado.class, "SELECT m.*, v.nombre AS nombreValoracion FROM mejores_valorados m"
                + " LEFT JOIN valoraciones v ON v.id_valoracion=m.id_valoracion AND v.id_idioma=? WHERE m.id_servicio IN"
                + " (SELECT id_servicio FROM servicios WHERE id_localidad IN " + localidadesDeRutas(1) + ") ORDER BY m.puntuacion DESC",
                DatosComunes.ID_IDIOMA, idRuta, idRuta)) {
            Servicio s = seleccionarServicio(m.getIdServicio());
            if (s != null) lista.add(new ServicioMejorValorado(m, s));
        }
        return lista;
    }

    /**
     * The tags of the catalogue in the current language.
     */
    public ArrayList<TagServicio> listarTagsServicio() {
        // The aliases give the keys TagServicio reads: id_tag, Nombre and isImagen.
        return listar(TagServicio.class, "SELECT tag_id AS id_tag, nombre AS Nombre, isImagen FROM tags WHERE idioma_id=? ORDER BY orden",
                DatosComunes.ID_IDIOMA);
    }

    public ArrayList<TagServicio> listarTagsServicio(int idServicio) {
        // LEFT JOIN, so a tag without a text in the language is still listed without a name.
        return listar(TagServicio.class, "SELECT s.*, t.nombre AS Nombre, t.isImagen AS isImagen FROM tags_servicios s LEFT JOIN tags t"
                + " ON t.tag_id=s.id_tag AND t.idioma_id=? WHERE s.id_servicio=? ORDER BY t.orden", DatosComunes.ID_IDIOMA, idServicio);
    }

    public ArrayList<ValoracionGlobal> listarValoracionesServicio(int idServicio) {
        // Criteria without a name in the language stay, with nombre absent.
        return listar(ValoracionGlobal.class, "SELECT g.*, v.nombre AS nombre FROM valoraciones_globales g LEFT JOIN valoraciones v"
                + " ON v.id_valoracion=g.id_valoracion AND v.id_idioma=? WHERE g.id_servicio=? ORDER BY v.orden, g.id_valoracion",
                DatosComunes.ID_IDIOMA, idServicio);
    }

    /**
     * The rating criteria, each with the user's last score for the service, ready to be sent.
     */
    public ArrayList<EnvioValoracion> listarValoracionesServicioUsuario(int idServicio) {
        // The user's latest score is the one with the highest id, and 0 when the service was never
        // rated. idServicio comes before the language because its ? comes first.
        ArrayList<EnvioValoracion> lista = listar(EnvioValoracion.class, "SELECT v.id_valoracion AS tipo, v.nombre AS nombre, IFNULL((SELECT"
                + " u.puntuacion FROM valoraciones_usuario u WHERE u.id_valoracion=v.id_valoracion AND u.id_servicio=? ORDER BY u.id DESC LIMIT 1), 0)"
                + " AS puntuacion FROM valoraciones v WHERE v.id_idioma=? ORDER BY v.orden", idServicio, DatosComunes.ID_IDIOMA);
        for (EnvioValoracion e : lista) {
            e.setId_servicio(idServicio);
            // Filled in Java because these keys don't come from the query.
            e.setId_usuario(DatosComunes.ID_TELEFONO);
        }
        return lista;
    }

    /**
     * The price of each room type of the service on the trip date.
     */
    public ArrayList<TipoHabitacionServicio> listarPreciosTiposHabitacion(int idServicio) {
        // Dates are compared as text on their first 10 characters. A missing start counts as '',
        // before any date, and a missing end as '9999'. With MAX in a GROUP BY query, SQLite takes
        // the other columns from the row holding the maximum, so each room type gives the period
        // that started last among those covering the date.
        String fecha = fechaCamino();
        return listar(TipoHabitacionServicio.class, "SELECT *, MAX(fecha_inicio) FROM tipos_habitaciones_servicios WHERE id_servicio=?"
                + " AND IFNULL(substr(fecha_inicio, 1, 10), '')<=? AND IFNULL(substr(fecha_fin, 1, 10), '9999')>=?"
                + " GROUP BY id_tipo_habitacion ORDER BY id_tipo_habitacion", idServicio, fecha, fecha);
    }

    public TextoTipoHabitacion seleccionarTipoHabitacion(int idTipoHabitacion) {
        // Newest text of the room type in the language.
        return seleccionar(TextoTipoHabitacion.class, "SELECT * FROM textos_tipos_habitaciones WHERE id_tipo_habitacion=? AND id_idioma=?"
                + " ORDER BY id_texto DESC LIMIT 1", idTipoHabitacion, DatosComunes.ID_IDIOMA);
    }
    //endregion

    //region Planificador
    /**
     * Stages of the route for the tracks selected and the mode, in the user's order or along the
     * route. A stage marked as deleted, and still waiting for the server, is left out.
     */
    public ArrayList<PlanificadorEtapa> listarPlanificadorEtapas(int idRuta, String tracksSeleccionados, boolean enBici, boolean ordenPersonalizado) {
        // 1e9 puts stages with no custom order, or whose origin is not on the main track, at the
        // end; id_etapa breaks ties. Two language ids for ETAPA come first.
        return listar(PlanificadorEtapa.class, ETAPA + "e.id_ruta=? AND e.tracks_seleccionados=? AND e.en_bici=? AND IFNULL(e.fecha_baja, 0)=0 ORDER BY "
                + (ordenPersonalizado ? "IFNULL(e.orden, 1e9)" : "IFNULL((SELECT MIN(i.orden) FROM indice_rutas i WHERE i.id_ruta=e.id_ruta"
                + " AND i.id_track=1 AND i.id_localidad_origen=e.id_localidad_origen), 1e9)") + ", e.id_etapa",
                DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA, idRuta, tracksSeleccionados, enBici ? 1 : 0);
    }

    public ArrayList<PlanificadorEtapa> listarPlanificadorEtapas(int idRuta, String tracksSeleccionados, boolean enBici) {
        // Sorted along the route, not in the user's order.
        return listarPlanificadorEtapas(idRuta, tracksSeleccionados, enBici, false);
    }

    /**
     * A stage by id, or with idEtapa 0 by its localities and tracks.
     */
    public PlanificadorEtapa seleccionarPlanificadorEtapa(int idRuta, int idEtapa, int idLocalidadOrigen, int idLocalidadDestino,
                                                          int idTrackOrigen, int idTrackDestino) {
        // Lookup by id does not check fecha_baja; the lookup by localities does.
        return idEtapa != 0 ? seleccionar(PlanificadorEtapa.class, ETAPA + "e.id_ruta=? AND e.id_etapa=?",
                DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA, idRuta, idEtapa)
                : seleccionar(PlanificadorEtapa.class, ETAPA + "e.id_ruta=? AND e.id_localidad_origen=? AND e.id_localidad_destino=?"
                + " AND e.id_track_origen=? AND e.id_track_destino=? AND IFNULL(e.fecha_baja, 0)=0", DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA, idRuta,
                idLocalidadOrigen, idLocalidadDestino, idTrackOrigen, idTrackDestino);
    }

    public PlanificadorEtapa seleccionarEtapa(int idEtapa) {
        // Looks up by id alone, so any route matches.
        return seleccionar(PlanificadorEtapa.class, ETAPA + "e.id_etapa=?", DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA, idEtapa);
    }

    public ArrayList<PlanificadorEtapa> listarPlanificador(int idEtapa) {
        // The same row as seleccionarEtapa, returned in a list.
        return listar(PlanificadorEtapa.class, ETAPA + "e.id_etapa=?", DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA, idEtapa);
    }

    /**
     * Saves a stage (a new one when its id is 0) as not sent yet; a stage without route or phone
     * gets the current ones.
     */
    public void guardarPlanificadorEtapa(PlanificadorEtapa etapa) {
        // id_etapa is excluded so an insert gets a new id from the database.
        ContentValues cv = valores(etapa, "etapas", "id_etapa");
        if (etapa.getId_ruta() == 0) cv.put("id_ruta", DatosComunes.ID_RUTA);
        if (etapa.getId_telefono() == null) cv.put("id_telefono", DatosComunes.ID_TELEFONO == null ? "" : DatosComunes.ID_TELEFONO);
        if (etapa.getFecha_registro() == 0) cv.put("fecha_registro", ahora());
        // Marked unsent, so listarPlanificadorSinEnviar picks the stage up again.
        cv.put("enviada", 0);
        // The new row id goes back into the object, so a later save updates that row instead of
        // inserting another.
        if (etapa.getId_etapa() != 0) bd().update("etapas", cv, "id_etapa=?", args(etapa.getId_etapa()));
        else etapa.setId_etapa((int) bd().insert("etapas", null, cv));
    }

    public boolean borrarEtapa(int idEtapa) {
        // True only when a row was removed.
        return bd().delete("etapas", "id_etapa=?", args(idEtapa)) > 0;
    }

    public ArrayList<PlanificadorEtapa> listarPlanificadorSinEnviar() {
        // Stages waiting for the server, oldest first.
        return listar(PlanificadorEtapa.class, ETAPA + "e.enviada=0 ORDER BY e.id_etapa", DatosComunes.ID_IDIOMA, DatosComunes.ID_IDIOMA);
    }

    /**
     * The server's answer to the stages sent: each one (by its id_etapa) is marked as sent, with
     * the server's id.
     */
    public void SincronizarEtapasApp(List<PlanificadorEtapa> respuesta) {
        // A null answer changes nothing.
        if (respuesta == null) return;
        for (PlanificadorEtapa e : respuesta) {
            ContentValues cv = new ContentValues();
            cv.put("id_etapa_app", e.getId_etapa_app());
            cv.put("enviada", 1);
            // Matched by the local id_etapa, so the answer must carry the ids that were sent.
            bd().update("etapas", cv, "id_etapa=?", args(e.getId_etapa()));
        }
    }

    /**
     * Saves the order of the list as the custom order of its stages.
     */
    public void ActualizarOrdenEtapasApp(List<PlanificadorEtapa> etapas) {
        // orden counts from 0 in list order, with one update per stage.
        for (int i = 0; i < etapas.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("orden", i);
            bd().update("etapas", cv, "id_etapa=?", args(etapas.get(i).getId_etapa()));
        }
    }
    //endregion

    //region Notificaciones y otros contenidos
    public void agregarNotificacion(int fecha, int idLocalidad, int idServicio, String mensaje) {
        // A notification without a title.
        agregarNotificacionRecibida(fecha, idLocalidad, idServicio, mensaje, null);
    }

    public void agregarNotificacionRecibida(int fecha, int idLocalidad, int idServicio, String texto, String titulo) {
        ContentValues cv = new ContentValues();
        cv.put("fechaHora", fecha);
        cv.put("id_localidad", idLocalidad);
        cv.put("id_servicio", idServicio);
        cv.put("mensaje", texto);
        cv.put("titulo", titulo);
        bd().insert("notificaciones_recibidas", null, cv);
    }

    public ArrayList<NotificacionRecibida> listarNotificacionesRecibidas() {
        // Newest first; id breaks ties within the same second.
        return listar(NotificacionRecibida.class, "SELECT * FROM notificaciones_recibidas ORDER BY fechaHora DESC, id DESC");
    }

    /**
     * Up to n location notifications after fromId that are valid today and were not delivered
     * today, with the text of the current language.
     */
    public ArrayList<Notificacion> getTodayNewNNotificacionesPorUbicacion(int fromId, int n) {
        String texto;
        // Picks the text column for the language; any other id uses texto_en. The column name is
        // spliced into the SQL.
        switch (DatosComunes.ID_IDIOMA) {
            case 1: texto = "texto_es"; break;
            case 3: texto = "texto_fr"; break;
            case 4: texto = "texto_de"; break;
            case 6: texto = "texto_it"; break;
            case 7: texto = "texto_pt"; break;
            case 8: texto = "texto_ko"; break;
            case 10: texto = "texto_ch"; break;
            case 11: texto = "texto_pl"; break;
            default: texto = "texto_en";
        }
        // Midnight today in local time, in seconds like fecha_entrega, so a notification delivered
        // before today is eligible again.
        Calendar hoy = Calendar.getInstance();
        hoy.set(Calendar.HOUR_OF_DAY, 0);
        hoy.set(Calendar.MINUTE, 0);
        hoy.set(Calendar.SECOND, 0);
        // The values are fromId, today twice, and the midnight seconds. n is bound as text, hence
        // the CAST in LIMIT.
        return listar(Notificacion.class, "SELECT id, id_servicio, localidad, latitud, longitud, radio, " + texto + " AS texto, hora_inicio AS horaInicio,"
                + " minutos_inicio AS minInicio, hora_fin AS horaFin, minutos_fin AS minFin FROM notificaciones_ubicacion WHERE id>?"
                + " AND IFNULL(substr(fecha_inicio, 1, 10), '')<=? AND IFNULL(substr(fecha_fin, 1, 10), '9999')>=? AND (fecha_entrega IS NULL OR fecha_entrega<?)"
                + " ORDER BY id LIMIT CAST(? AS INTEGER)", fromId, hoy(), hoy(), hoy.getTimeInMillis() / 1000, n);
    }

    public void setNotificacionUbicacionFechaEntrega(Notificacion notificacion) {
        ContentValues cv = new ContentValues();
        // Stamps the delivery time in seconds, which keeps the notification out of the rest of
        // today's lists.
        cv.put("fecha_entrega", ahora());
        bd().update("notificaciones_ubicacion", cv, "id=?", args(notificacion.getId()));
    }

    public ArrayList<ViajeOrganizado> listarViajesOrganizados() {
        // Trips in the current language, in their orden.
        return listar(ViajeOrganizado.class, "SELECT * FROM viajes_organizados WHERE id_idioma=? ORDER BY orden", DatosComunes.ID_IDIOMA);
    }

    public ArrayList<GuiaOracion> listarGuiasOracion() {
        // Prayer guides in the current language, ordered by id_documento.
        return listar(GuiaOracion.class, "SELECT * FROM guias_oracion WHERE id_idioma=? ORDER BY id_documento", DatosComunes.ID_IDIOMA);
    }
    //endregion
}
