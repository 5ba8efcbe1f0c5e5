/*
 * Shows a map screen that runs either on Google Maps or on an osmdroid map, chosen from a stored
 * setting. The screen can focus on one service, one locality or one stage, passed as intent
 * extras. onCreate reads the extras and loads the chosen map through its helper, then
 * mostrarMapaActivo shows that map and centres it. Google camera changes and OSM scroll or zoom
 * events record the visible bounds; from zoom 14 up they widen those bounds by 0.15 degrees and
 * start a CargaDatosMapaThread, whose callback draws the returned services through the active
 * helper. Only the OSM path registers GPS updates, which move a location overlay; they are resumed
 * and paused with the activity.
 */
package com.jalnevex.pantalla;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.CargaDatosMapaThread;
import com.jalnevex.auxiliares.FiltroMapaDialog;
import com.jalnevex.auxiliares.LeyendaDialog;
import com.jalnevex.auxiliares.MapasGoogleHelper;
import com.jalnevex.auxiliares.MapasHelper;
import com.jalnevex.auxiliares.MarkerInfoGMWindowAdapter;
import com.jalnevex.auxiliares.SeleccionTipoMapaDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.TrackRuta;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.DirectedLocationOverlay;

public class Mapa extends FragmentActivity implements MapEventsReceiver, LocationListener, SensorEventListener, FiltroMapaDialog.FiltroMapaDialogListener, SeleccionTipoMapaDialog.SeleccionTipoMapaDialogListener,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener  {

    /**
     * Intent extra keys that onCreate reads; Bundle.getInt returns 0 for a missing key, so 0 means
     * "not given" for each id.
     */
    public static final String ARG_ID_LOCALIDAD = "idLocalidad";
    public static final String ARG_ID_SERVICIO = "idServicio";
    public static final String POSICION_USUARIO = "posicion_usuario";
    public static final String ARG_ID_ETAPA = "idEtapa";
    public static final String ARG_MAX_ZOOM = "maxZoom";
    /**
     * Final and zero, so centrarMapaEnPosicionActual always rotates the OSM map back to
     * orientation 0.
     */
    private final float mAzimuthAngulo = 0;
    // ==========================================================
    // Constantes
    // ==========================================================
    private static final double MARGEN_APLIAR_BUSQUEDA = 0.15;
    /**
     * Below this zoom the service markers are cleared rather than searched for. For Google,
     * zoomActual is the camera zoom plus one, so a camera zoom of 13.0 gives 14 and loads.
     */
    private static final int ZOOM_MINIMO_MOSTRAR_INFO = 14;
    private static final int ZOOM_EXPLORAR_MAPA = 16;
    private static final int ZOOM_SERVICIO = 16;
    /**
     * Compared against Parametros.getMapasEnUso to pick the active provider; any value other than
     * 1 follows the OSM branches.
     */
    public static final int MAPAS_GOOGLE_MAPS = 1;
    public static final int MAPAS_OSM = 2;
    //Tiempos para refresco de la posición: cada 0 milisegundos y cada 2 metros
    private static final int REFRESCO_TIEMPO = 0;
    /**
     * Passed to requestLocationUpdates in resume(): no minimum time between fixes, and a minimum
     * move of 2 metres.
     */
    private static final int REFRESCO_DISTANCIA = 2;
    private static final String TAG = "Mapa";
    /**
     * Click handlers are built in the constructor and attached to the button bar in onCreate.
     */
    private final View.OnClickListener cambiarMapaActivo;
    private final View.OnClickListener mostrarLeyenda;
    private final View.OnClickListener centrarMapaEnPosicionActual;
    private final View.OnClickListener mostrarFiltro;
    private TrackRuta localizacionEtapa;
    // ==========================================================
    // Variables globales
    // ==========================================================
    private GoogleMap mapaGoogle;
    private MapasGoogleHelper helperGoogleMaps;
    private MapView mapaOSM;
    private MapasHelper helperOSM;
    /**
     * Zoom shared by both providers. OSM stores its own level, while Google stores camera zoom + 1
     * and subtracts 1 again when it centres.
     */
    private int zoomActual;
    /**
     * Assigned only in cargarMapaOSM, so with Google Maps it stays null and resume()/pause()
     * register nothing.
     */
    private LocationManager locManager;
    private DirectedLocationOverlay myLocationOverlay;
    private Servicio servicio;
    private List<Servicio> servicios;
    private PlanificadorEtapa etapa;
    /**
     * Current visible box: Sup holds the north latitude and west longitude, Inf holds the south
     * latitude and east longitude.
     */
    private double posInfLatitud;
    private double posInfLongitud;
    private double posSupLatitud;
    private double posSupLongitud;
    /**
     * Visible box widened by ampliarMargenBusqueda; it is both the area sent to the search thread
     * and the box used to decide whether a move needs a new search.
     */
    private double posInfLatitud_Amplio;
    private double posInfLongitud_Amplio;
    private double posSupLatitud_Amplio;
    private double posSupLongitud_Amplio;
    private int contBusquedas = 0;
    private int maxZoom = 0;
    /**
     * Number of searches still running; the progress bar is hidden only when it drops back to 0.
     */
    private int contHilosBusqueda = 0;
    /**
     * Incremented for each search and used as its key in hilosCarga and its id in the completion
     * callback.
     */
    private int nuevoIdHiloBusqueda = 0;

    /**
     * Count of moves that started a search since the last clear; while it is 0, the next move
     * always searches, whatever the widened box holds.
     */
    private int contBusqueda = 0;
    private int idServicio;
    private int idLocalidad;
    private int idEtapa;
    /**
     * Running searches by id; entries are removed on completion, and onDestroy cancels the
     * remaining ones and sets the map to null.
     */
    private Map<Integer, CargaDatosMapaThread> hilosCarga = new HashMap<>();
    private TextView btnLocalizazar;
    private boolean posicionUsuario;
    private double centroLatitud;
    private double centroLongitud;

    public Mapa() {
        cambiarMapaActivo = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Exceptions go to tratarExcepcion so a dialog failure does not crash the
                    // activity.
                    MostrarCambioMapa();
                } catch (Exception e) {
                    MetodosComunes.tratarExcepcion(e, "Mapa", "cambiarMapaActivo");
                }
            }
        };

        mostrarLeyenda = new View.OnClickListener() {
            public void onClick(View v) {
                boolean iconosLocalidad = false;
                boolean iconosAlojamiento = false;
                boolean iconosMapa = true;
                boolean destacado = false;
                boolean tipoTrack = false;
                // The view id picks which icon group the legend shows; any other id, including the
                // bar's legend button, shows the highlighted set.
                if (v.getId() == R.id.llAlojamientos)
                    iconosAlojamiento = true;
                else
                if(v.getId() == R.id.llServicios)
                    iconosLocalidad = true;
                else
                    destacado = true;

                // The analytics call sits in its own try with an empty catch, so the legend opens
                // even when logging fails.
                try {
                    Answers.getInstance().logCustom(new CustomEvent("Mostrar leyenda ayuda")
                            .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                            .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                            .putCustomAttribute("Origen", "Mapa"));
                } catch (Exception ignored) {

                }
                LeyendaDialog dialogFragment = LeyendaDialog.newInstance(iconosLocalidad, iconosAlojamiento, iconosMapa, destacado, tipoTrack);
                dialogFragment.show(getSupportFragmentManager(), "dialogFragmentLeyenda");
            }
        };

        centrarMapaEnPosicionActual = new View.OnClickListener() {
            public void onClick(View v) {
                centrarMapaEnPosicionActual();
            }
        };

        mostrarFiltro = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    MostrarFiltro();
                } catch (Exception e) {
                    MetodosComunes.tratarExcepcion(e, "Mapa", "mostrarFiltro");
                }
            }
        };

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            boolean mostrarSoloServicio = false;
            // The language is set before super.onCreate and setContentView, so the inflated layout
            // already uses the chosen locale.
            MetodosComunes.establecerIdioma(getApplicationContext());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mapa);
            MetodosComunes.initFlurry(this);
            Fabric.with(this, new Crashlytics());
            MetodosComunes.logUserFabric(getApplicationContext());
            // Opens the shared database only if no other screen has opened it yet; every lookup
            // below depends on it.
            if (DatosComunes.db == null)
                MetodosComunes.abrirDB(getApplicationContext());

            // With no extras, getExtras returns null, the getInt call throws, and the catch at the
            // end logs it and finishes the activity.
            Bundle bundle = this.getIntent().getExtras();
            idServicio = bundle.getInt(ARG_ID_SERVICIO);
            idLocalidad = bundle.getInt(ARG_ID_LOCALIDAD);
            posicionUsuario = bundle.getBoolean(POSICION_USUARIO);
            idEtapa = bundle.getInt(ARG_ID_ETAPA);
            maxZoom = bundle.getInt(ARG_MAX_ZOOM);

            if (idServicio != 0)
                mostrarSoloServicio = true;

            // In stage mode the stage and one track point for it are loaded first, because both
            // map helpers receive the stage and the stage header recentres on that point.
            if (idEtapa != 0) {
                etapa = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, idEtapa, 0, 0, 0, 0);
                localizacionEtapa = DatosComunes.db.seleccionarTrackEtapa(DatosComunes.ID_RUTA, 1, etapa);
            }

            // Picks the header before the map loads; the stage header takes precedence over the
            // service header.
            MostrarCabecera();

            // Service and locality modes centre on their own coordinates at zoom 16; with neither
            // id, the centre and zoom keep their default values.
            if (mostrarSoloServicio) {
                servicio = DatosComunes.db.seleccionarServicio(idServicio);
                servicios = new ArrayList<>();
                servicios.add(servicio);

                // A missing service leaves the centre unchanged while the list still holds the
                // null entry.
                if (servicio != null) {
                    centroLongitud = servicio.getLongitud();
                    centroLatitud = servicio.getLatitud();
                }
                zoomActual = ZOOM_SERVICIO;
            } else if (idLocalidad != 0) {
                TrackRuta pasoLocalidad = DatosComunes.db.seleccionarPuntoLocalidadTrack(idLocalidad);
                if (pasoLocalidad != null) {
                    centroLongitud = pasoLocalidad.getLongitud();
                    centroLatitud = pasoLocalidad.getLatitud();
                }
                zoomActual = ZOOM_SERVICIO;
            }

            formatearBarraBotones();

            LinearLayout llCambiarMapaActivo = (LinearLayout) findViewById(R.id.llCambiarMapaActivo);
            TextView btnFiltro = (TextView) findViewById(R.id.btnFiltro);
            btnLocalizazar = (TextView) findViewById(R.id.btnLocalizarEnMapa);
            llCambiarMapaActivo.setOnClickListener(cambiarMapaActivo);
            btnFiltro.setOnClickListener(mostrarFiltro);
            btnLocalizazar.setOnClickListener(centrarMapaEnPosicionActual);
            TextView btnLeyenda = (TextView) findViewById(R.id.btnLeyenda);
            btnLeyenda.setOnClickListener(mostrarLeyenda);
            llCambiarMapaActivo.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                    return false;
                }
            });

            // Loads only the provider in use; mostrarMapaActivo loads the other one later, if the
            // user switches.
            if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
                cargarMapaGoogleMaps();
            else
                cargarMapaOSM(savedInstanceState);

            // Centres again after loading. On Google this uses zoomActual - 1, e.g. 16 becomes
            // camera zoom 15, which the camera listener turns back into zoomActual 16.
            mostrarMapaActivo();

            if (posicionUsuario)
                centrarMapaEnPosicionActual();

            // The shared location object is stopped while this map is open.
            if (DatosComunes.objLocalizacion != null) {
                DatosComunes.objLocalizacion.parar();
            }

        } catch (Exception e) {
            // Any failure during setup closes the screen instead of leaving it half-built.
            MetodosComunes.tratarExcepcion(e, "Mapa", "onCreate");
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        // Location updates restart each time the activity is shown, and pause() stops them, so the
        // GPS runs only while the map is visible.
        super.onResume();
        this.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.pause();
    }

    // ===========================================================
    // Implementación de métodos
    // ===========================================================
    public void onLocationChanged(Location pLoc) {
        // The overlay may be disabled when cargarMapaOSM finds no last known fix; the first real
        // fix turns it on.
        if (!myLocationOverlay.isEnabled()) {
            //we get the location for the first time:
            myLocationOverlay.setEnabled(true);
        }
        myLocationOverlay.setLocation(new GeoPoint(pLoc));
        // The accuracy radius is in metres, truncated to int, e.g. 12.8 becomes 12.
        myLocationOverlay.setAccuracy((int) pLoc.getAccuracy());

        // invalidate makes the MapView redraw the overlay at its new position.
        mapaOSM.invalidate();
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Forwards the sensor accuracy value to the overlay and redraws; onSensorChanged does nothing,
     * so the heading is never updated.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        myLocationOverlay.setAccuracy(accuracy);

        mapaOSM.invalidate();
    }

    public void onSensorChanged(SensorEvent event) {

    }

    /**
     * Cuando se hace click en cualquier punto del mapa
     */
    public boolean singleTapUpHelper(IGeoPoint p) {
        // Returning false leaves single taps unconsumed, so other map handlers still receive them.
        return false;
    }

    /**
     * Cuando se hace long-press en cualquier punto del mapa
     */
    public boolean longPressHelper(IGeoPoint p) {
        // Returning true marks long presses on the OSM map as handled.
        return true;
    }

    /**
     * Shows the provider in use, hides the other map view, updates the label, and recentres,
     * lazily loading a provider that has not been loaded yet.
     */
    private void mostrarMapaActivo() {
        TextView lblDescripcionMapaActivo = (TextView) findViewById(R.id.lblDescripcionMapaActivo);
        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS) {
            if (mapaGoogle == null)
                cargarMapaGoogleMaps();

            findViewById(R.id.mapaGoogleMaps).setVisibility(View.VISIBLE);
            findViewById(R.id.mapaOSM).setVisibility(View.GONE);
            // Only the normal, terrain and satellite types are mapped; any other stored value
            // leaves the map type and label as they were.
            switch (Parametros.getTipoMapasEnUso(getApplicationContext())) {
                case GoogleMap.MAP_TYPE_NORMAL:
                    mapaGoogle.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    lblDescripcionMapaActivo.setText(R.string.tipoMapa_GoogleMapsPlano);
                    break;
                case GoogleMap.MAP_TYPE_TERRAIN:
                    mapaGoogle.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    lblDescripcionMapaActivo.setText(R.string.tipoMapa_GoogleMapsRelieve);
                    break;
                case GoogleMap.MAP_TYPE_SATELLITE:
                    mapaGoogle.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    lblDescripcionMapaActivo.setText(R.string.tipoMapa_GoogleMapsSatelite);
                    break;
            }

            // Google is centred one level below zoomActual, to match the +1 that the camera
            // listener applies.
            helperGoogleMaps.centrarMapa(centroLatitud, centroLongitud, zoomActual - 1);
        } else {
            findViewById(R.id.mapaGoogleMaps).setVisibility(View.GONE);
            findViewById(R.id.mapaOSM).setVisibility(View.VISIBLE);
            lblDescripcionMapaActivo.setText(R.string.tipoMapa_SinConexion);

            if (mapaOSM == null)
                cargarMapaOSM(null);

            helperOSM.centrarMapa(centroLatitud, centroLongitud, zoomActual);
        }
    }

    /**
     * Starts one background search over the widened box using the stored filter; several searches
     * can run at the same time.
     */
    private void cargarDatosMapa() {
        try {
            contHilosBusqueda++;
            this.nuevoIdHiloBusqueda++;
            findViewById(R.id.pbCarga).setVisibility(View.VISIBLE);
            // Refreshes the filter button colours, because a filter change also comes through
            // here.
            definirFiltro();
            if (hilosCarga == null)
                hilosCarga = new HashMap<>();

            // Arguments are passed north latitude, west longitude, south latitude, east longitude,
            // the same order ampliarMargenBusqueda produces.
            hilosCarga.put(nuevoIdHiloBusqueda, new CargaDatosMapaThread(nuevoIdHiloBusqueda, posSupLatitud_Amplio, posSupLongitud_Amplio, posInfLatitud_Amplio, posInfLongitud_Amplio, Parametros.getFiltroMapas(getApplicationContext())));
            hilosCarga.get(nuevoIdHiloBusqueda).setOnProgresoListener(new CargaDatosMapaThread.OnProgresoListener() {
                public void onProgresoCompletado(int id, List<Servicio> serviciosH) {
                    contHilosBusqueda--;
                    // Results are applied in the order the searches finish, not the order they
                    // started; the id is used only to find and drop this search's entry.
                    servicios = serviciosH;
                    if (hilosCarga.get(id) != null)
                        hilosCarga.get(id).cancel(true);

                    // Markers go to whichever provider is active when the result arrives, which
                    // may differ from the one that was active when the search started.
                    if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
                        helperGoogleMaps.cargarPuntosServicios(servicios);
                    else
                        helperOSM.cargarPuntosServicios(servicios);

                    if (contHilosBusqueda == 0)
                        findViewById(R.id.pbCarga).setVisibility(View.GONE);

                    if (hilosCarga.containsKey(id))
                        hilosCarga.remove(id);
                }
            });
            // The listener is set before execute, so the callback is in place before the search
            // can complete.
            hilosCarga.get(nuevoIdHiloBusqueda).execute();

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "Mapa", "cargarDatosMapa");
        }
    }

    /**
     * Clearing the markers also resets contBusqueda, so zooming back past 14 forces a fresh search
     * even inside the old widened box.
     */
    private void limpiarPuntosServicios() {
        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
            helperGoogleMaps.limpiarPuntosServicios(null);
        else
            helperOSM.limpiarPuntosServicios(null);
        contBusqueda = 0;
    }

    private void cargarMapaGoogleMaps() {
        try {
            findViewById(R.id.mapaGoogleMaps).setVisibility(View.VISIBLE);
            findViewById(R.id.mapaOSM).setVisibility(View.GONE);
            // getMap can return null, and this branch handles that case: it shows a toast and
            // leaves helperGoogleMaps unset.
            mapaGoogle = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapaGoogleMaps)).getMap();

            if (mapaGoogle == null)
                Toast.makeText(getApplicationContext(), getString(R.string.errCompra_ErrorDesconocido), Toast.LENGTH_SHORT).show();
            else {
                helperGoogleMaps = new MapasGoogleHelper(mapaGoogle, getApplicationContext());
                if (etapa != null)
                    helperGoogleMaps.setEtapa(etapa);
                // The blue location dot is enabled but its built-in button is hidden; the bar's
                // own locate button calls centrarMapaConAnimacion instead.
                mapaGoogle.setMyLocationEnabled(true);
                mapaGoogle.getUiSettings().setMyLocationButtonEnabled(false);
                mapaGoogle.getUiSettings().setMapToolbarEnabled(false);
                mapaGoogle.setMapType(Parametros.getTipoMapasEnUso(getApplicationContext()));
                mapaGoogle.setInfoWindowAdapter(new MarkerInfoGMWindowAdapter(getApplicationContext(), getLayoutInflater()));
                mapaGoogle.setOnInfoWindowClickListener(this);
                // The camera listener is registered only outside single-service mode, so that view
                // never searches the surrounding area.
                if (idServicio == 0)
                    mapaGoogle.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {

                            LatLng target = cameraPosition.target;

                            if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS) {
                                // Stored as camera zoom + 1, e.g. 15.7 becomes (int)15 + 1 = 16,
                                // which keeps the threshold at 14 on the same scale as OSM.
                                zoomActual = ((int) cameraPosition.zoom) + 1;
                                centroLatitud = cameraPosition.target.latitude;
                                centroLongitud = cameraPosition.target.longitude;
                                // farLeft is the top-left corner of the visible region and
                                // nearRight the bottom-right, which gives the north/west and
                                // south/east edges.
                                posSupLatitud = mapaGoogle.getProjection().getVisibleRegion().farLeft.latitude;
                                posSupLongitud = mapaGoogle.getProjection().getVisibleRegion().farLeft.longitude;
                                posInfLatitud = mapaGoogle.getProjection().getVisibleRegion().nearRight.latitude;
                                posInfLongitud = mapaGoogle.getProjection().getVisibleRegion().nearRight.longitude;

                                // A new search is skipped when a search has already run and the
                                // view lies inside the widened box. Example: widened north 42.95,
                                // view north 42.90, so it is inside and no search runs, but the
                                // box is widened again around the new view.
                                if (zoomActual < ZOOM_MINIMO_MOSTRAR_INFO)
                                    limpiarPuntosServicios();
                                else if (contBusqueda != 0 && !(posSupLatitud > posSupLatitud_Amplio) && !(posSupLongitud < posSupLongitud_Amplio) && !(posInfLatitud < posInfLatitud_Amplio) && !(posInfLongitud > posInfLongitud_Amplio)) {
                                    ampliarMargenBusqueda();
                                } else {
                                    contBusqueda++;
                                    ampliarMargenBusqueda();
                                    cargarDatosMapa();
                                }
                            }
                        }

                    });

                // Cargamos las capas con las indicaciones de cada etapa
                helperGoogleMaps.cargarTracksRuta(etapa != null);
                // Route tracks are drawn first, then the stage's own tracks, if a stage was given.
                if (etapa != null)
                    helperGoogleMaps.cargarTracksEtapa();

                helperGoogleMaps.centrarMapa(centroLatitud, centroLongitud, zoomActual);

                // Service mode draws its single marker and header; stage mode fills the stage
                // header.
                CargarServicio();
                CargarEtapa();
            }
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "Mapa", "cargarMapaGoogleMaps");
        }

    }

    private void cargarMapaOSM(Bundle savedInstanceState) {

        try {
            findViewById(R.id.mapaGoogleMaps).setVisibility(View.GONE);
            findViewById(R.id.mapaOSM).setVisibility(View.VISIBLE);
            mapaOSM = (MapView) findViewById(R.id.mapaOSM);
            helperOSM = new MapasHelper(mapaOSM, getApplicationContext());

            // Any touch closes the open info window; returning false lets the MapView still handle
            // the gesture.
            mapaOSM.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (helperOSM != null) {
                            helperOSM.ocultarInfoWindow();
                        }
                    } catch (Exception ignored) {
                    }
                    return false;
                }
            });

            if (etapa != null)
                helperOSM.setEtapa(etapa);

            // As on Google, area searches run only when no single service was requested.
            // DelayedMapListener holds scroll and zoom events and delivers them once 1000 ms pass
            // with no new event.
            if (idServicio == 0)
                mapaOSM.setMapListener(new DelayedMapListener(new MapListener() {
                    public boolean onZoom(final ZoomEvent e) {
                        // zoomActual changes only when OSM is the active provider, but the
                        // threshold check below runs either way.
                        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_OSM)
                            zoomActual = e.getZoomLevel();
                        if (zoomActual < ZOOM_MINIMO_MOSTRAR_INFO)
                            limpiarPuntosServicios();
                        else {
                            // The bounding box gives degrees times 10^6 as integers, e.g. 42812345
                            // / 1E6 = 42.812345.
                            posSupLatitud = mapaOSM.getBoundingBox().getLatNorthE6() / 1E6;
                            posSupLongitud = mapaOSM.getBoundingBox().getLonWestE6() / 1E6;
                            posInfLatitud = mapaOSM.getBoundingBox().getLatSouthE6() / 1E6;
                            posInfLongitud = mapaOSM.getBoundingBox().getLonEastE6() / 1E6;
                            // Unlike scrolling, a zoom at or above 14 always widens and searches,
                            // without the containment check.
                            ampliarMargenBusqueda();
                            cargarDatosMapa();
                        }
                        return true;
                    }

                    public boolean onScroll(final ScrollEvent e) {
                        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_OSM) {
                            centroLatitud = mapaOSM.getMapCenter().getLatitude();
                            centroLongitud = mapaOSM.getMapCenter().getLongitude();
                            posSupLatitud = mapaOSM.getBoundingBox().getLatNorthE6() / 1E6;
                            posSupLongitud = mapaOSM.getBoundingBox().getLonWestE6() / 1E6;
                            posInfLatitud = mapaOSM.getBoundingBox().getLatSouthE6() / 1E6;
                            posInfLongitud = mapaOSM.getBoundingBox().getLonEastE6() / 1E6;
                            if (zoomActual < ZOOM_MINIMO_MOSTRAR_INFO)
                                limpiarPuntosServicios();
                            else if (contBusqueda != 0 && !(posSupLatitud > posSupLatitud_Amplio) && !(posSupLongitud < posSupLongitud_Amplio) && !(posInfLatitud < posInfLatitud_Amplio) && !(posInfLongitud > posInfLongitud_Amplio))
                                ampliarMargenBusqueda();
                            else {
                                contBusqueda++;
                                ampliarMargenBusqueda();
                                cargarDatosMapa();
                            }
                        }
                        return true;
                    }
                }, 1000));

            try {
                locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                if (locManager != null) {
                    Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (loc == null)
                        locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (Exception ignored) {
            }
            // Registers GPS updates now that locManager is set; onResume only has a manager to
            // register with after this first OSM load.
            this.resume();
            // MapEventsOverlay sends taps and long presses to singleTapUpHelper and
            // longPressHelper.
            mapaOSM.getOverlays().add(new MapEventsOverlay(this, this));
            myLocationOverlay = new DirectedLocationOverlay(this);
            mapaOSM.getOverlays().add(myLocationOverlay);

            try {
                // On a fresh start the overlay is seeded from the last GPS fix, falling back to
                // the network fix; with neither, it stays disabled until onLocationChanged runs.
                if (savedInstanceState == null && locManager != null && myLocationOverlay != null) {
                    Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location == null)
                        location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null)
                        onLocationChanged(location);
                    else {
                        myLocationOverlay.setEnabled(false);
                    }
                } else {
                    // On recreation the position is read from the saved state under the key
                    // "location".
                    myLocationOverlay.setLocation((GeoPoint) savedInstanceState
                            .getParcelable("location"));
                }
            } catch (Exception ignored) {
            }

            // After recreation the view jumps to the user's position, before the default centring
            // below overrides the camera target.
            if (savedInstanceState != null)
                centrarMapaEnPosicionActual();

            // Cargamos las capas con las indicaciones de cada etapa
            helperOSM.cargarTracksRuta(etapa != null);
            if (etapa != null)
                helperOSM.cargarTracksEtapa();

            helperOSM.centrarMapa(centroLatitud, centroLongitud, zoomActual);

            CargarEtapa();
            CargarServicio();
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, "Mapa", "cargarMapaOSM");
        }
    }

    /**
     * The GPS location updates are not used on Google; its helper animates to the user's position.
     * The OSM branch moves only when the overlay has a fix.
     */
    public void centrarMapaEnPosicionActual() {
        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
            helperGoogleMaps.centrarMapaConAnimacion();
        else {
            if (myLocationOverlay.isEnabled() && myLocationOverlay.getLocation() != null) {
                mapaOSM.getController().animateTo(myLocationOverlay.getLocation());
            }
            mapaOSM.setMapOrientation(-1.f * mAzimuthAngulo);
            // Keeps the screen awake while the locate button is shown, once the user has centred
            // on their position on OSM.
            btnLocalizazar.setKeepScreenOn(true);
        }
    }

    /**
     * Only acts in single-service mode: it reloads the service, fills the header, makes the header
     * recentre on click, and draws the service's only marker.
     */
    private void CargarServicio() {
        LinearLayout llAlojamiento = (LinearLayout) findViewById(R.id.llAlojamiento);
        definirFiltro();
        if (idServicio != 0) {
            try {
                servicios = new ArrayList<>();
                servicio = DatosComunes.db.seleccionarServicio(idServicio);
                servicios.add(servicio);

                TextView lblNombre = (TextView) findViewById(R.id.lblNombreServicio);
                lblNombre.setText(servicio.getNombre());

                TextView lblDireccion = (TextView) findViewById(R.id.lblDireccionServicio);
                // An address that is null or only blanks hides the label instead of showing an
                // empty line.
                if (servicio.getDireccion() == null || servicio.getDireccion().trim().length() == 0)
                    lblDireccion.setVisibility(View.GONE);
                else
                    lblDireccion.setText(servicio.getDireccion());

                ImageView ivSubTipo = (ImageView) findViewById(R.id.iv_servicios);
                // A subtype image id of 0 leaves the icon view without a background.
                if (servicio.getImagen_subTipo() != 0)
                    ivSubTipo.setBackgroundResource(servicio.getImagen_subTipo());

                llAlojamiento.setVisibility(View.VISIBLE);
                llAlojamiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The Location is only a carrier for latitude and longitude; they stay 0
                        // if servicio is null.
                        Location loc = new Location("");

                        if (servicio != null)
                            loc.setLatitude(servicio.getLatitud());
                        if (servicio != null)
                            loc.setLongitude(servicio.getLongitud());

                        if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
                            helperGoogleMaps.centrarMapaConAnimacion(loc.getLatitude(), loc.getLongitude(), zoomActual - 1);
                        else
                            mapaOSM.getController().animateTo(new GeoPoint(loc));

                    }
                });

                if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
                    helperGoogleMaps.cargarPuntosServicios(servicios);
                else
                    helperOSM.cargarPuntosServicios(servicios);
            } catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, "Mapa", "CargarServicio");
            }
        }

    }

    /**
     * Only acts when a stage id was given: it reloads the stage into a local variable and makes
     * the header recentre on the track point loaded in onCreate.
     */
    private void CargarEtapa() {
        LinearLayout llEtapa = (LinearLayout) findViewById(R.id.llEtapa);
        definirFiltro();
        if (idEtapa != 0) {
            try {
                TextView lblLocalidadOrigen = (TextView) findViewById(R.id.lblLocalidadOrigen);
                TextView lblLocalidadDestino = (TextView) findViewById(R.id.lblLocalidadDestino);
                TextView lblDistancia = (TextView) findViewById(R.id.lblDistancia);
                TextView lblKm = (TextView) findViewById(R.id.lblKM);

                PlanificadorEtapa etapa = DatosComunes.db.seleccionarPlanificadorEtapa(DatosComunes.ID_RUTA, idEtapa, 0, 0, 0, 0);
                if (etapa != null) {
                    lblLocalidadOrigen.setText(etapa.getNombreLocalidadOrigen());
                    lblLocalidadDestino.setText(etapa.getNombreLocalidadDestino());
                    // Width 5 with two decimals, e.g. 23.456 gives "23.46" and 7.5 gives " 7.50";
                    // the decimal mark follows DatosComunes.Locale.
                    lblDistancia.setText(String.format(DatosComunes.Locale, "%5.2f", etapa.getKm_distancia()));
                    llEtapa.setVisibility(View.VISIBLE);
                    llEtapa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Location loc = new Location("");

                            if (localizacionEtapa != null)
                                loc.setLatitude(localizacionEtapa.getLatitud());
                            if (localizacionEtapa != null)
                                loc.setLongitude(localizacionEtapa.getLongitud());

                            if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_GOOGLE_MAPS)
                                helperGoogleMaps.centrarMapaConAnimacion(loc.getLatitude(), loc.getLongitude(), zoomActual - 1);
                            else
                                mapaOSM.getController().animateTo(new GeoPoint(loc));
                        }
                    });
                }
            } catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, "Mapa", "CargarEtapa");
            }
        }
    }

    /**
     * These labels use an icon font, so their text is drawn as glyphs from
     * DatosComunes.fontIconos.
     */
    private void formatearBarraBotones() {
        TextView lblIconoCambiarMapaActivo = (TextView) this.findViewById(R.id.lblIconoCambiarMapaActivo);
        TextView btnFiltro = (TextView) this.findViewById(R.id.btnFiltro);
        TextView btnLocalizarEnMapa = (TextView) this.findViewById(R.id.btnLocalizarEnMapa);
        TextView btnLeyenda = (TextView) this.findViewById(R.id.btnLeyenda);
        lblIconoCambiarMapaActivo.setTypeface(DatosComunes.fontIconos);
        btnFiltro.setTypeface(DatosComunes.fontIconos);
        btnLocalizarEnMapa.setTypeface(DatosComunes.fontIconos);
        btnLeyenda.setTypeface(DatosComunes.fontIconos);
    }

    /**
     * Failures such as a missing location permission or GPS provider are caught here and reported
     * with a toast instead of closing the screen.
     */
    private void resume() {
        try {

            // Nos registramos en el proveedor de actualizaciones de la posición para refrescarla
            if (locManager != null)
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        REFRESCO_TIEMPO, REFRESCO_DISTANCIA, this);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Error al acceder a la posición GPS", Toast.LENGTH_SHORT).show();
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    private void pause() {
        // Nos desregistramos para ahorrar batería
        if (locManager != null)
            locManager.removeUpdates(this);
    }

    //Evento en Mapa
    public void onCambioFiltro(boolean hayCambios) {
        // Resetting contBusqueda makes the next camera move search again; the search started now
        // uses the last widened box.
        if (hayCambios) {
            contBusqueda = 0;
            cargarDatosMapa();
        }
    }

    public void onCambioTipoMapa(boolean hayCambios) {
        if (hayCambios) {
            contBusqueda = 0;
            // Switching to OSM when the route's new maps are not downloaded shows a warning, but
            // the switch still goes ahead.
            if (Parametros.getMapasEnUso(getApplicationContext()) == MAPAS_OSM && !DatosComunes.db.getMapasNuevos_descargado(DatosComunes.ID_RUTA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.prgMapaSinConexion))
                        .setCancelable(false)
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Recentres with the last stored centre and zoom, so the new provider opens at the
            // same place.
            mostrarMapaActivo();
        }

    }

    private void MostrarCambioMapa() {
        SeleccionTipoMapaDialog dialogFragment = SeleccionTipoMapaDialog.newInstance(this);
        // Both dialogs use the same fragment tag.
        dialogFragment.show(getSupportFragmentManager(), "dialogFragmentFiltroMapa");
    }

    private void MostrarFiltro() {
        FiltroMapaDialog dialogFragment = FiltroMapaDialog.newInstance(this);
        dialogFragment.show(getSupportFragmentManager(), "dialogFragmentFiltroMapa");
    }

    /**
     * Widens each edge outward by 0.15 degrees, assuming west < east. Example: N 42.80, W -8.60, S
     * 42.70, E -8.45 becomes N 42.95, W -8.75, S 42.55, E -8.30.
     */
    private void ampliarMargenBusqueda() {
        posSupLatitud_Amplio = posSupLatitud + MARGEN_APLIAR_BUSQUEDA;
        posSupLongitud_Amplio = posSupLongitud - MARGEN_APLIAR_BUSQUEDA;
        posInfLatitud_Amplio = posInfLatitud - MARGEN_APLIAR_BUSQUEDA;
        posInfLongitud_Amplio = posInfLongitud + MARGEN_APLIAR_BUSQUEDA;
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // Adds a marker whose snippet is the text form of the point and whose title is the
        // marker's own id.
        Marker newMarker = mapaGoogle.addMarker(new MarkerOptions()
                .position(point)
                .snippet(point.toString()));
        newMarker.setTitle(newMarker.getId());
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent().setClass(this, ServicioDetalle.class);
        // The snippet must hold a service id as a decimal integer; any other text makes
        // Integer.valueOf throw.
        intent.putExtra("idServicio", Integer.valueOf(marker.getSnippet()));
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes marker clicks, so Google Maps neither moves the camera nor opens
        // the info window on its own.
        return true;
    }

    private void definirFiltro() {
        LinearLayout llFondoCuadroInteriorMapa = (LinearLayout) findViewById(R.id.llBotonFiltro);
        TextView btnFiltro = (TextView) findViewById(R.id.btnFiltro);
        // A new touch listener replaces the previous one on each call.
        llFondoCuadroInteriorMapa.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MetodosComunes.TouchElemento_Blanco(view, motionEvent);
                return false;
            }
        });
        List<String> filtros = new ArrayList<>();
        // The stored filter is split on ", " and blank pieces are dropped, e.g. "A, B, C, D" gives
        // 4 entries.
        for (String e : Arrays.asList(Parametros.getFiltroMapas(getApplicationContext()).trim().split(", ")))
            if (!e.equals("")) filtros.add(e);
        // Exactly four entries shows the button white with blue text; any other count, including
        // 0, swaps the colours.
        if (filtros.size() == 4) {
            llFondoCuadroInteriorMapa.setBackgroundColor(getResources().getColor(R.color.blanco));
            btnFiltro.setTextColor(getResources().getColor(R.color.azul));
        } else {
            llFondoCuadroInteriorMapa.setBackgroundColor(getResources().getColor(R.color.azul));
            btnFiltro.setTextColor(getResources().getColor(R.color.blanco));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(false) lets a running search finish its current work; the map is then set to
        // null, which cargarDatosMapa checks for and rebuilds if the activity is used again.
        if (hilosCarga != null) {
            for (Map.Entry<Integer, CargaDatosMapaThread> entry : hilosCarga.entrySet())
                entry.getValue().cancel(false);
            hilosCarga.clear();
            hilosCarga = null;
        }
    }


    private void MostrarCabecera() {
        // Stage mode shows the stage header with the filter button; service mode shows only the
        // service header; otherwise only the filter button appears.
        if (idEtapa != 0) {
            this.findViewById(R.id.rlAlojamiento).setVisibility(View.GONE);
            this.findViewById(R.id.rlEtapa).setVisibility(View.VISIBLE);
            this.findViewById(R.id.rlBotonFiltro).setVisibility(View.VISIBLE);
        } else {
            if (idServicio != 0) {
                this.findViewById(R.id.rlAlojamiento).setVisibility(View.VISIBLE);
                this.findViewById(R.id.rlEtapa).setVisibility(View.GONE);
                this.findViewById(R.id.rlBotonFiltro).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.rlAlojamiento).setVisibility(View.GONE);
                this.findViewById(R.id.rlEtapa).setVisibility(View.GONE);
                this.findViewById(R.id.rlBotonFiltro).setVisibility(View.VISIBLE);
            }
        }
    }
}
