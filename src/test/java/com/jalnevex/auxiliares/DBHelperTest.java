/*
 * Opens a DBHelper directly and fills it with JSON lists shaped like the server's answers, passing
 * each to its Actualizar method with a ConsultasWS tag. It then reads the data back through the
 * methods the screens use. abrir sets the current route, language, phone and trip date in
 * DatosComunes first, because the queries filter by them. The update listener records one "query
 * done/total" line per callback, which lets tests check the counts. Each test then adds its own
 * updates, planner stages or schema damage on top of this common state.
 */
package com.jalnevex.auxiliares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnevex.auxiliares.ControlActualizarDatos.ConsultasWS;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.estructura.*;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database built from the schema asset, filled as the sync does and read as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Opened in abrir and closed in cerrar, so each test gets its own helper.
     */
    private DBHelper db;
    /**
     * One entry per update callback. For example, three service rows that are all new give
     * "Servicios 3/3".
     */
    private final List<String> progreso = new ArrayList<>();

    // A list as the server sends it, read by Gson as Retrofit does
    private static <T> List<T> json(String json, Class<T> clase) {
        // getParameterized builds the type List<clase> at runtime, so Gson creates objects of that
        // class instead of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clase).getType());
    }

    @Before
    public void abrir() {
        DatosComunes.ID_RUTA = 9;
        // Only texts with id_idioma 2 are expected back, so the language-1 rows below test that
        // filter.
        DatosComunes.ID_IDIOMA = 2;
        // Planner stages saved without a phone take this id.
        DatosComunes.ID_TELEFONO = "tel-1";
        DatosComunes.DIA_CAMINO = 15;
        DatosComunes.MES_CAMINO = 6;
        // The trip date picks the room-price season read in the first test.
        DatosComunes.ANIO_CAMINO = 2030;
        db = new DBHelper(RuntimeEnvironment.getApplication());
        db.open();
        // The listener is set before any update, so every update reports into progreso.
        db.setListenerUpdate((consulta, nuevos, actualizados, total) -> progreso.add(consulta + " " + (nuevos + actualizados) + "/" + total));
        // Route 3 arrives here with only its order. Its texts come in the second test.
        db.ActualizarRutas(json("[{\"id_ruta\":9,\"orden\":1},{\"id_ruta\":3,\"orden\":2}]", Ruta.class), ConsultasWS.Rutas);
        db.ActualizarTextosRutas(json("[{\"id_texto\":10,\"id_ruta\":9,\"id_idioma\":2,\"nombre\":\"Sarria - Portomarin\"},"
                + "{\"id_texto\":11,\"id_ruta\":9,\"id_idioma\":1,\"nombre\":\"Sarria - Portomarín (es)\"}]", TextoRuta.class), ConsultasWS.TextosRutas);
        // The third row has destination 0 and no distance, which ends track 1 after town 4.
        db.ActualizarIdiceRutas(json("[{\"id_ruta\":9,\"id_track\":1,\"id_localidad_origen\":1,\"id_localidad_destino\":2,\"distancia\":4.1,\"orden\":1},"
                + "{\"id_ruta\":9,\"id_track\":1,\"id_localidad_origen\":2,\"id_localidad_destino\":4,\"distancia\":14.6,\"orden\":2},"
                + "{\"id_ruta\":9,\"id_track\":1,\"id_localidad_origen\":4,\"id_localidad_destino\":0,\"orden\":3}]", IndiceRuta.class), ConsultasWS.IdiceRutas, true);
        // Only town 1 has an image. All three towns get their names from the texts below.
        db.ActualizarLocalidades(json("[{\"id_localidad\":1,\"img1\":\"sarria.jpg\"},{\"id_localidad\":2},{\"id_localidad\":4}]", Localidad.class), ConsultasWS.Localidades);
        db.ActualizarTextosLocalidades(json("[{\"id_texto\":1,\"id_localidad\":1,\"id_idioma\":2,\"nombre\":\"Sarria\"},"
                + "{\"id_texto\":2,\"id_localidad\":2,\"id_idioma\":2,\"nombre\":\"Barbadelo\"},{\"id_texto\":3,\"id_localidad\":4,\"id_idioma\":2,\"nombre\":\"Portomarín\"},"
                + "{\"id_texto\":4,\"id_localidad\":1,\"id_idioma\":1,\"nombre\":\"Sarria (es)\"}]", TextoLocalidad.class), ConsultasWS.TextosLocalidades);
        // Service 1 is featured. Services 1 and 2 share type 1, which is what the lodgings query
        // returns later, while service 3 has type 2.
        db.ActualizarServicios(json("[{\"id_servicio\":1,\"id_localidad\":1,\"id_tipo\":1,\"nombre\":\"Albergue\",\"destacado\":true},"
                + "{\"id_servicio\":2,\"id_localidad\":1,\"id_tipo\":1,\"nombre\":\"Hostal\"},{\"id_servicio\":3,\"id_localidad\":1,\"id_tipo\":2,\"nombre\":\"Iglesia\"}]",
                Servicio.class), ConsultasWS.Servicios);
        // Service 1 gets the only language-2 text, so its name is read as "Pilgrim hostel" rather
        // than "Albergue".
        db.ActualizarTextosServicios(json("[{\"id_texto\":1,\"id_servicio\":1,\"id_idioma\":2,\"nombre\":\"Pilgrim hostel\",\"precio\":\"10 €\"}]",
                TextoServicio.class), ConsultasWS.TextosServicios);
        db.ActualizarTagServicios(json("[{\"id_servicio\":1,\"id_tag\":8,\"precio\":0}]", TagServicio.class), ConsultasWS.TagsServicios);
        db.ActualizarValoracionesGlobales(json("[{\"id_valoracion\":1,\"id_servicio\":1,\"puntuacion\":4.5,\"num_valoraciones\":3}]",
                ValoracionGlobal.class), ConsultasWS.ValoracionesGlobales);
        // Two seasons for the same room type, at 12 and at 9. Only the season that contains the
        // trip date should be listed.
        db.ActualizarTiposHabitacionesServicios(json("[{\"id_tipo_habitacion\":1,\"id_servicio\":1,\"fecha_inicio\":\"2030-04-01\",\"fecha_fin\":\"2030-10-31\",\"precio\":12},"
                + "{\"id_tipo_habitacion\":1,\"id_servicio\":1,\"fecha_inicio\":\"2030-11-01\",\"fecha_fin\":\"2031-03-31\",\"precio\":9}]",
                TipoHabitacionServicio.class), ConsultasWS.TiposHabitacionesServicios);
        db.EliminarTextosDuplicados();   // as the sync ends: the synced texts replace the shipped ones
    }

    @After
    public void cerrar() {
        db.close();
    }

    @Test
    public void losDatosSincronizadosSeLeenEnElIdiomaYRutaActuales() {
        // Each count is new plus updated rows over the list size. The four town texts give 4/4,
        // including the one in language 1.
        assertTrue(progreso.contains("Servicios 3/3"));
        assertTrue(progreso.contains("TextosLocalidades 4/4"));

        // Route 9 comes first by its orden of 1. Its name is the language-2 text, not the
        // language-1 one.
        assertEquals("Sarria - Portomarin", db.listarRutas().get(0).getNombre());
        ArrayList<IndiceRuta> indice = db.listarIndiceRuta(9, 1);
        assertEquals(3, indice.size());
        // Index row 1 is 2>4. The town and the next town are both named through their language-2
        // texts.
        assertEquals("Barbadelo", indice.get(1).getNombre());
        assertEquals("Portomarín", indice.get(1).getNombreSiguiente());
        assertEquals("Sarria", db.seleccionarLocalidad(1).getNombre());

        // Lodgings of the town: the featured one first, its texts, rating, tags and icon
        ArrayList<Servicio> alojamientos = db.listarServiciosLocalidad(1, TipoServicio.ID_ALOJAMIENTOS);
        assertEquals(2, alojamientos.size());
        // The featured flag puts service 1 ahead of Hostal. Hostal has no language-2 text, so it
        // keeps its own name.
        Servicio albergue = alojamientos.get(0);
        assertEquals("Pilgrim hostel", albergue.getNombre());
        assertEquals("10 €", albergue.getPrecio());
        assertEquals(4.5f, albergue.getValoracion(), 0.001f);
        assertEquals(3, albergue.getNum_valoraciones());
        assertTrue(TagServicio.existeTagEnServicio(albergue.getTags(), 8));
        assertEquals(R.drawable.marker_alojamiento, albergue.getImagen_subTipo());
        assertEquals("Hostal", alojamientos.get(1).getNombre());

        // Room prices of the season of the trip date only
        ArrayList<TipoHabitacionServicio> precios = db.listarPreciosTiposHabitacion(1);
        // A single price: the season at 12 covers the trip date, and the season at 9 is left out.
        assertEquals(1, precios.size());
        assertEquals(12f, precios.get(0).getPrecio(), 0.001f);

        // Searches only look in the downloaded routes
        DatosComunes.RUTAS_DESCARGADAS = "3";
        // "arri" matches Sarria, which is on route 9 only, so a list holding just route 3 finds
        // nothing.
        assertTrue(db.listarLocalidadesPorNombre("arri").isEmpty());
        DatosComunes.RUTAS_DESCARGADAS = "3 ,9";
        // Even with a space before the comma, the list still lets route 9 be searched.
        assertEquals(1, db.listarLocalidadesPorNombre("arri").size());
        assertEquals(1, db.listarAlojamientosPorNombre("pilgrim").size());
    }

    @Test
    public void unaNuevaSincronizacionBorraLasBajasYConservaLosDatosLocales() {
        // Route 3 gets texts in both languages and is marked downloaded in language 2 with new
        // maps. The later updates must keep these local flags.
        db.ActualizarTextosRutas(json("[{\"id_texto\":30,\"id_ruta\":3,\"id_idioma\":2,\"nombre\":\"Le Puy\"},"
                + "{\"id_texto\":31,\"id_ruta\":3,\"id_idioma\":1,\"nombre\":\"Le Puy (es)\"}]", TextoRuta.class), ConsultasWS.TextosRutas);
        db.setDatosIdiomaDescargados(3, 2, true);
        db.setMapasNuevos_descargados(3, true);
        progreso.clear();

        // Service 2 arrives with a fecha_baja and service 4 is new. Both rows are counted, giving
        // 2/2.
        db.ActualizarServicios(json("[{\"id_servicio\":2,\"id_localidad\":1,\"id_tipo\":1,\"fecha_baja\":1700000000},"
                + "{\"id_servicio\":4,\"id_localidad\":1,\"id_tipo\":1,\"nombre\":\"Pension\"}]", Servicio.class), ConsultasWS.Servicios);
        db.ActualizarTextosRutas(json("[{\"id_texto\":30,\"id_ruta\":3,\"id_idioma\":2,\"nombre\":\"Via Podiensis\"}]", TextoRuta.class), ConsultasWS.TextosRutas);
        // Changing route 3's orden must leave its download and map flags as they were.
        db.ActualizarRutas(json("[{\"id_ruta\":3,\"orden\":5}]", Ruta.class), ConsultasWS.Rutas);

        assertEquals("Servicios 2/2", progreso.get(0));
        assertNull(db.seleccionarServicio(2));
        assertEquals("Pension", db.seleccionarServicio(4).getNombre());
        Ruta ruta = db.seleccionarRuta(3);
        assertEquals("Via Podiensis", ruta.getNombre());
        assertTrue(ruta.isDescargado());
        // The route counts as downloaded in language 2 only, the language whose flag was set
        // above.
        assertTrue(db.datosIdiomaDescargados(2, 3));
        assertFalse(db.datosIdiomaDescargados(1, 3));
        assertTrue(db.getMapasNuevos_descargado(3));
    }

    @Test
    public void elPlanificadorGuardaOrdenaYBorraEtapas() {
        PlanificadorEtapa nueva = new PlanificadorEtapa();
        nueva.setTracks_seleccionados("1");
        nueva.setId_localidad_origen(2);
        nueva.setId_localidad_destino(4);
        nueva.setId_track_origen(1);
        nueva.setId_track_destino(1);
        nueva.setKm_distancia(14.6f);
        // Stage 2>4 is saved first, yet it should be listed after 1>2.
        db.guardarPlanificadorEtapa(nueva);
        PlanificadorEtapa primera = new PlanificadorEtapa();
        primera.setTracks_seleccionados("1");
        primera.setId_localidad_origen(1);
        primera.setId_localidad_destino(2);
        db.guardarPlanificadorEtapa(primera);

        // Saved without route or phone: the current ones are filled in
        PlanificadorEtapa etapa = db.seleccionarPlanificadorEtapa(9, 0, 2, 4, 1, 1);
        assertEquals(9, etapa.getId_ruta());
        assertEquals("tel-1", etapa.getId_telefono());
        // The origin's name comes from town 2's language-2 text.
        assertEquals("Barbadelo", etapa.getNombreLocalidadOrigen());
        assertEquals("Portomarín", db.listarPlanificador(etapa.getId_etapa()).get(0).getNombreLocalidadDestino());

        // Along the route by default, or in the order the user dragged them to
        ArrayList<PlanificadorEtapa> etapas = db.listarPlanificadorEtapas(9, "1", false);
        // By default the stages follow the route, so 1>2 comes first even though it was saved
        // second.
        assertEquals(1, etapas.get(0).getId_localidad_origen());
        Collections.reverse(etapas);
        // The reversed list's order is stored. The four-argument call below reads stages back in
        // that stored order, which puts 2>4 first.
        db.ActualizarOrdenEtapasApp(etapas);
        assertEquals(2, db.listarPlanificadorEtapas(9, "1", false, true).get(0).getId_localidad_origen());
        // Stages saved with tracks "1" are not listed when "1,2" is asked for.
        assertTrue(db.listarPlanificadorEtapas(9, "1,2", false).isEmpty());

        // Sent stages are no longer pending
        assertEquals(2, db.listarPlanificadorSinEnviar().size());
        PlanificadorEtapa respuesta = new PlanificadorEtapa();
        respuesta.setId_etapa(etapa.getId_etapa());
        respuesta.setId_etapa_app(77);
        db.SincronizarEtapasApp(Collections.singletonList(respuesta));
        assertEquals(1, db.listarPlanificadorSinEnviar().size());

        // The first delete finds the stage and returns true. The second finds nothing and returns
        // false.
        assertTrue(db.borrarEtapa(etapa.getId_etapa()));
        assertFalse(db.borrarEtapa(etapa.getId_etapa()));
        assertNull(db.seleccionarEtapa(etapa.getId_etapa()));
    }

    @Test
    public void unaBaseDeDatosNoValidaSeRehaceDesdeElEsquema() {
        assertTrue(db.validarTablas());
        db.getWritableDatabase().execSQL("ALTER TABLE etapas RENAME TO etapas_antiguas");
        // Renaming etapas is enough for validarTablas to fail.
        assertFalse(db.validarTablas());

        // The rebuild replaces the database with the schema asset. Synced data such as route 3 is
        // gone, and dbCreada is set.
        db.borrarYCopiarDB();

        assertTrue(DatosComunes.dbCreada);
        assertTrue(db.validarTablas());
        assertNull(db.seleccionarRuta(3));
        // A helper that nobody opened reads the rebuilt file: the rows shipped in the schema
        DBHelper otro = new DBHelper(RuntimeEnvironment.getApplication());
        assertEquals("es", otro.seleccionarIdioma(1).getCodigo());
        otro.close();
    }
}
