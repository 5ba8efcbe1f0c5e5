/*
 * Shows the elevation profile of a route, or of a stage, as a horizontally scrolling chart with
 * locality names beneath it. onCreate measures the screen, loads every point into trackAux and
 * finds the indexes of the chosen locality and of the GPS point. cargarDatosTrack then copies a
 * window of up to 30 distance units on each side of a centre index into track and gives each point
 * a pixel x and y. mostrarGrafico builds two PefilTrackView instances from those fields, one for
 * the chart and one for the altitude axis, then places clickable locality labels at the same x
 * positions. The navigation listeners move the centre index and rerun cargarDatosTrack and
 * mostrarGrafico, so all of them share state through the activity's fields.
 */
package com.jalnevex.pantalla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.Async_CargarLocalidad;
import com.jalnevex.auxiliares.ElementoGrafico;
import com.jalnevex.auxiliares.PefilTrackView;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.PlanificadorEtapa;
import com.jalnevex.estructura.TrackPerfil;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class PerfilTrack extends Activity{
    public static final int RETURN = 1000;
    public static final int RETURN_LOCALIDAD_SELECCIONADA = 3006;
    private PefilTrackView graficoTrack;
    private PefilTrackView graficoEjeAltura;
    private HorizontalScrollView scroll;
    /**
     * Points of the window currently drawn, a sub-range of trackAux holding the same objects, so
     * positions and names set on them are also seen through trackAux.
     */
    private ArrayList<TrackPerfil> track;
    /**
     * Every point of the route, or of the stage when one was passed, in track order; loaded once
     * in calcularPosicionesIniciales and the source of every window.
     */
    private ArrayList<TrackPerfil> trackAux;
    private ArrayList<ElementoGrafico> localidades;
    private final String TAG="PerfilTrack";
    private int idLocalidad=0;
    private int idEtapa =0;
    private PlanificadorEtapa etapa =null;
    /**
     * Inclusive index bounds in trackAux of the window copied into track; mostrarMenos and
     * mostrarMas recentre on them and mostrarOcultarBotones compares them with the ends of
     * trackAux.
     */
    private int posicion_primera_track;
    private int posicion_ultima_track;

    public static final String ARG_ID_LOCALIDAD = "idLocalidad";
    public static final String ARG_ID_ETAPA= "idEtapa";
    public static final String ARG_ORIGEN="perfil";
    /**
     * Pixel x inside the chart of the chosen locality and of the GPS point, or -1 when that point
     * is outside the current window; -1 skips the automatic scroll.
     */
    private int distanciaLocalidad=-1;
    private int distanciaPaso=-1;

    /**
     * width and height start as the screen size; height then loses the status bar estimate and
     * width is later replaced by the full chart width. The _pantalla copies keep the screen size
     * for paging.
     */
    private int height = 0;
    private int width = 0;
    private int height_pantalla = 0;
    private int width_pantalla = 0;
    private int height_grafico = 0;
    private int width_grafico = 0;
    /**
     * Highest altitude in the current window; points at this altitude are drawn at the top margin.
     */
    private double max_altitud;
    private float ratio_pantalla;
    /**
     * Horizontal scale: pixels per unit of point distance, so 30 units span 3000 pixels.
     */
    private float ratio_pantalla_x=100;
    /**
     * Indexes in trackAux of the GPS point and of the window centre, -1 when not found; the second
     * is also set to the GPS point or to a window edge by the navigation listeners.
     */
    private int posicion_track_punto_gps;
    private int posicion_track_punto_localidad;



    //Parámetros configuración gráfico
    private int margen_pagina_grafico_top=40;
    private int margen_pagina_grafico_bottom=80;
    private int margen_pagina_grafico_left=0;
    private int size_eje_altura=0;

    private int size_lineas_separacion_x = 0;
    private int size_margen_lineas_x = 8;
    private int size_separacion_lineas_x = 10;

    private int size_linea_track = 4;
    private int size_linea_loc = 10;
    private int margen_pagina_grafico_lineas_top=30;
    private int margen_texto_y=15;
    private int size_lineas=1;
    private int size_texto_y=13;
    private int size_texto_localidad=13;
    private int size_texto_pos_actual=14;
    private int color_lineas = R.color.blanco;
    private int color_linea_pos_actual= R.color.amarillo;
    private int color_fondo= R.color.fondoMenu;
    private int color_fondo_track= R.color.negro;

    /**
     * Ids of the first and last localities inside the current window, -1 if it holds none;
     * mostrarMenos and mostrarMas make them the scroll target.
     */
    private int primerIdLocalidad;
    private int ultimoIdLocalidad;
    /**
     * Limits the automatic scroll to the first paint callback after each mostrarGrafico call.
     */
    private boolean graficoCargado=false;
    /**
     * Half-width of the window in distance units: up to 30 before and 30 after the centre index.
     */
    private final int max_kilometros_bloque=30;
    /**
     * Chooses the scroll target after painting: true centres the chosen locality, false centres
     * the GPS point.
     */
    private boolean irALocalidad=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MetodosComunes.establecerIdioma(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfil_track);
        MetodosComunes.initFlurry(this);
        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(getApplicationContext());

        try{
            size_eje_altura = (int) getResources().getDimension(R.dimen.size_eje_altura);
            
            // Without extras both ids stay 0: no stage is loaded, and the locality comes from the
            // saved parameters in calcularPosicionesIniciales.
            if (getIntent().getExtras()!=null){
                Bundle bundle = this.getIntent().getExtras();
                idLocalidad=bundle.getInt(ARG_ID_LOCALIDAD);
                idEtapa=bundle.getInt(ARG_ID_ETAPA);
            }
            // The stage itself is not used for drawing; only whether etapa is non-null decides
            // which track list is loaded.
            if(idEtapa !=0)
                etapa = DatosComunes.db.seleccionarEtapa(idEtapa);
            // Order matters: the size conversions need the density and height measured first, and
            // cargarDatosTrack needs trackAux and the centre index found by
            // calcularPosicionesIniciales.
            getDimensionesPantalla();
            scroll=(HorizontalScrollView) findViewById(R.id.hsvPerfil);
            conversionesTamanios();
            calcularPosicionesIniciales();
            cargarDatosTrack();
            // An empty or missing track leaves nothing to draw, so the activity closes with a
            // generic error message instead of an empty chart.
            if (this.trackAux==null||trackAux.size()==0){
                Toast.makeText(getApplicationContext(), R.string.errCompra_ErrorDesconocido, Toast.LENGTH_SHORT).show();
                finish();
            }else{
                mostrarGrafico();
                LinearLayout llCargarMenos = (LinearLayout) findViewById(R.id.llCargarMenos);
                LinearLayout llIrAMiPosicion = (LinearLayout) findViewById(R.id.llIrAMiPosicion);
                LinearLayout llCargarMas = (LinearLayout) findViewById(R.id.llCargarMas);
                TextView txtMostrarMas = (TextView) findViewById(R.id.txtMostrarMas);
                TextView txtMostrarMenos = (TextView) findViewById(R.id.txtMostrarMenos);
                // The arrow layouts page within the drawn window, while the two text buttons load
                // a new window around its edges.
                llCargarMenos.setOnClickListener(cargarMenos);
                llIrAMiPosicion.setOnClickListener(cargarPuntoGPS);
                llCargarMas.setOnClickListener(cargarMas);
                txtMostrarMas.setOnClickListener(mostrarMas);
                txtMostrarMenos.setOnClickListener(mostrarMenos);
            }

        }catch (Exception e) {
            // Any failure during setup is logged through tratarExcepcion and closes the activity.
            MetodosComunes.tratarExcepcion(e, TAG, "onCreate");
            finish();
        }
    }

    /**
     * Obtenemos las dimensiones de la pantalla
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void getDimensionesPantalla() {
        // Density is the dp-to-pixel factor used for the status bar estimate here and for line and
        // text sizes in conversionesTamanios.
        ratio_pantalla=getResources().getDisplayMetrics().density;
        // Display.getSize exists only from API 13, so older versions read the width and height
        // getters directly.
        if(Integer.valueOf(Build.VERSION.SDK_INT)<13){
            Display display = getWindowManager().getDefaultDisplay(); 
            width = display.getWidth();
            height = display.getHeight();
        }else{
            Display display = getWindowManager().getDefaultDisplay(); 
            Point size = new Point();
            display.getSize(size); 
            width = size.x;
            height = size.y; 
        }
        width_pantalla=width;
        height_pantalla=height;
        
        // Se resta a la altura una estimación de la barra de estado según la densidad
        DisplayMetrics metrics = new DisplayMetrics(); 
        int densityDpi = metrics.densityDpi;
        // Status bar estimate: 25 dp in pixels unless the density matches one of the cases below;
        // with density 2.0 that removes 50 px.
        int pixelesMenos=(int) (25 * ratio_pantalla);
        switch(densityDpi){
			case DisplayMetrics.DENSITY_LOW:
				pixelesMenos=(int) (19 * ratio_pantalla);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				pixelesMenos=(int) (25 * ratio_pantalla);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				pixelesMenos=(int) (38 * ratio_pantalla);
				break;
        }
        
        // Only the working height is reduced; height_pantalla keeps the full screen value.
        height=(height-pixelesMenos);
    }
    
    /**
     * Convertimos dp a píxeles y obtenemos el tamaño del gráfico
     */
    private void conversionesTamanios(){
        // Scales in place, so this must run exactly once; a second call would multiply by the
        // density again. The page margins are not scaled.
        size_lineas = (int) (ratio_pantalla * size_lineas);
        size_texto_y = (int) (ratio_pantalla * size_texto_y);
        size_texto_pos_actual= (int) (ratio_pantalla*size_texto_pos_actual);
        // Example: a working height of 1230 leaves 1230 - 40 - 80 = 1110 pixels for the altitude
        // range.
        height_grafico= height-margen_pagina_grafico_top-margen_pagina_grafico_bottom;
    }
  

    /**
     * Averiguamos la posición en la lista de track para dibujar el eje y nuestra posición GPS
     */
    private void calcularPosicionesIniciales(){
        try{
        	// Both indexes are reset so a point that is not found stays -1; irALocalidad makes the
        	// first paint centre the locality rather than the GPS point.
        	posicion_track_punto_gps=-1;
        	posicion_track_punto_localidad=-1;
        	irALocalidad=true;
            // listarTrackPerfilEtapa takes no arguments, so the stage id is not passed here; only
            // etapa being set picks that list.
            if(etapa ==null)
                trackAux = DatosComunes.db.listarTrackPerfil();
            else
                trackAux = DatosComunes.db.listarTrackPerfilEtapa();
            // 0 means no locality was passed, so the locality stored in the app's parameters is
            // used.
            if (idLocalidad==0)
                idLocalidad=Parametros.getIdLocalidadCargada(getApplicationContext());
            if (trackAux!=null){
                // The GPS point is looked for only when the last location belongs to the current
                // route.
                if(DatosComunes.objLocalizacion!=null&&DatosComunes.objLocalizacion.getIdRuta()==DatosComunes.ID_RUTA){
                    int idTrackGPS=DatosComunes.objLocalizacion.getIdTrack();
                    int pasoGPS=DatosComunes.objLocalizacion.getPaso();
                    // The loop does not break, so with several matches on track id and paso the
                    // last index wins.
                    for (int i=0;i<trackAux.size();i++){
                        if (trackAux.get(i).getId_track()==idTrackGPS&&trackAux.get(i).getPaso()==pasoGPS)
                            posicion_track_punto_gps=i;
                    }
                }
                // Only points with punto_llegada 0 mark a locality, and again the last match wins.
                // If none matches the index stays -1, and cargarDatosTrack then draws only the
                // first point.
                for (int i=0;i<trackAux.size();i++){
                    if (trackAux.get(i).getId_localidad()==idLocalidad&&trackAux.get(i).getPunto_llegada()==0)
                        posicion_track_punto_localidad=i;
                }
            }

        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "calcularPosicionesIniciales");
        }
    }

    /**
     * Calcula la posición en la lista track de un punto dado una diferencia en kilometros de otro punto
     * @param posicion posición de partida en la lista track
     * @param km km a avanzar desde la posicion
     * @return posición del punto alcanzado
     */
    private int getPosicionXKmDiferenciaPaso(int posicion,float km){
        float kmAcumulados=0;
        int posicionPunto=0;
        // A start of -1 (point not found) returns 0, the first index.
        if (posicion!=-1) {
            try {

                // Forward: each point adds its distance and the walk stops at the first index
                // where the sum reaches km, or at the last index if the track ends first. Example
                // with 10 per point from index 10 and km 30: sums 10, 20, 30 stop at index 12.
                if (km > 0) {
                    for (int i = posicion; i < trackAux.size(); i++) {
                        kmAcumulados += trackAux.get(i).getDistancia();
                        posicionPunto = i;
                        if (kmAcumulados >= km)
                            break;
                    }
                } else {
                    // Backward, also taken for km 0: the result starts at posicion and drops by
                    // one per point walked, never below 0 because the loop stops at i 1. Example
                    // with 10 per point from index 10 and km -30: sums 10, 20, 30 give index 7.
                    // With km 0 the first step already passes the test, giving posicion - 1.
                    posicionPunto = posicion;
                    for (int i = posicion; i > 0; i--) {
                        kmAcumulados += trackAux.get(i).getDistancia();
                        posicionPunto--;
                        if (kmAcumulados >= -1 * km)
                            break;
                    }
                }

            } catch (Exception e) {
                // After an exception the index reached so far is returned.
                MetodosComunes.tratarExcepcion(e, TAG, "getPosicionXKmDiferenciaPunto");
            }
        }
        return posicionPunto;
    }

    /**
     * Cargamos los datos de la lista track para mostrar la porción correspondiente a la pantalla a representar
     * En el caso de estar sobre una localidad, desplazamos el eje X para que la localidad quede en el centro de la pantalla
     * Para ello averiguamos la distancia de esa localidad con el eje y
     */
    private void cargarDatosTrack(){
        try{
        	// All window state is reset so values from the previous window never carry over; -1
        	// means not present.
        	primerIdLocalidad=-1;
        	ultimoIdLocalidad=-1;
        	distanciaLocalidad=-1;
        	distanciaPaso=-1;
            /*
            Calculamos los limites para pintar el track.
            Como posición habitual nos centramos en la última localidad pasada
            */
        	track = new ArrayList<TrackPerfil>();
			// The window spans up to 30 distance units before and after the centre index; a centre
			// of -1 gives 0 for both bounds.
			posicion_primera_track = getPosicionXKmDiferenciaPaso(posicion_track_punto_localidad, -1*max_kilometros_bloque);
		    posicion_ultima_track = getPosicionXKmDiferenciaPaso(posicion_track_punto_localidad, max_kilometros_bloque);
            /*
            En caso de encontrarnos sobre una localidad desplzamos el track, para que esta esté lo más centrada posible a la vista
            sin dejar huecos por los laterales.
            */
            float distanciaTotal=0;
            max_altitud=0;

            // Bounds are inclusive. max_altitud must cover the whole window before any y is
            // computed, since every y is scaled by it.
            for (int i=posicion_primera_track;i<=posicion_ultima_track;i++){
            	//Cargamos los puntos de interes para mostrar en pantalla
                if(trackAux!=null&&trackAux.size()>0){
                    if (trackAux.get(i).getAltitud()>max_altitud)
                        max_altitud=trackAux.get(i).getAltitud();
                    track.add(trackAux.get(i));
                }
            }
            // Chart origin: x starts at the left margin, and the y baseline is the bottom of the
            // altitude range, 40 + height_grafico.
            int pos_x=margen_pagina_grafico_left;
            float pos_y=margen_pagina_grafico_top+height_grafico;
            // Each point holds the distance to the next one, so it is added after the point is
            // placed. x grows by 100 pixels per unit of distance: 30 km from the first point sits
            // about 3000 pixels to the right.
            for (int i=0;i<track.size();i++){
                // punto_llegada 0 marks a locality; its name is fetched from the database for the
                // labels.
                if (track.get(i).getPunto_llegada()==0){
                    if (primerIdLocalidad==-1){
                    	primerIdLocalidad=track.get(i).getId_localidad();}
                    ultimoIdLocalidad=track.get(i).getId_localidad();
                    Localidad objLoc=DatosComunes.db.seleccionarLocalidad(track.get(i).getId_localidad());
                    if (objLoc!=null)
                        track.get(i).setNombre(objLoc.getNombre());
                    // distanciaLocalidad is the locality's x (pos_x*2 subtracts 0 while the left
                    // margin is 0) and becomes the scroll target when irALocalidad is true.
                    if (track.get(i).getId_localidad()==idLocalidad)
                        distanciaLocalidad=(int)((distanciaTotal*ratio_pantalla_x)-(pos_x*2));
                }
                // Matches the GPS point by track id and paso on the current route; its x becomes
                // distanciaPaso, the scroll target when irALocalidad is false.
                if(DatosComunes.objLocalizacion!=null&&DatosComunes.objLocalizacion.getIdRuta()==DatosComunes.ID_RUTA&&track.get(i).getId_track()==DatosComunes.objLocalizacion.getIdTrack()&&track.get(i).getPaso()==DatosComunes.objLocalizacion.getPaso()){
                    distanciaPaso=(int)(pos_x+(distanciaTotal*ratio_pantalla_x));
                }
                // The i 0 branch gives the same x as the general formula, because distanciaTotal
                // is still 0 at that point.
                if (i==0)
                    track.get(i).setPos_x(pos_x);
                else
                    track.get(i).setPos_x(pos_x+(distanciaTotal*ratio_pantalla_x));
                // y runs from the top margin at max_altitud down to the baseline at altitude 0.
                // Example: height_grafico 1110, max 800, altitude 400 gives 40 + 1110 - 555 = 595.
                track.get(i).setPos_y((float)(pos_y-(track.get(i).getAltitud()*height_grafico)/max_altitud));
                distanciaTotal+=track.get(i).getDistancia();
            }
            // distanciaTotal also includes the distance stored on the last point, so the chart
            // runs past that point's x by one segment.
            width_grafico=(int)(pos_x+(distanciaTotal*ratio_pantalla_x));
            width=width_grafico+(2*margen_pagina_grafico_left);
            // Button visibility depends on the new bounds, so it is refreshed here.
            mostrarOcultarBotones();
        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "cargaDatos");
        }
    }

    /**
     * Cargamos el gráfico del Track con los datos correspondientes
     */
    private void pintarGraficoTrack() {
        try {
            LinearLayout llPerfil = (LinearLayout) findViewById(R.id.llPerfil);

            //PERFIL TRACK
            PefilTrackView.OnGrafico listener=new PefilTrackView.OnGrafico() {
                @Override
                public void onGraficoPintado() {
                    // The flag makes only the first callback after each mostrarGrafico scroll, so
                    // later callbacks do not pull the view back from where the user scrolled.
                    if(!graficoCargado){
                        graficoCargado=true;
                        // Centres the target in the visible area, the screen width minus the axis.
                        // Example: screen 720, axis 60, target 1500 gives a scroll to 1500 - 330 =
                        // 1170.
                        if (irALocalidad){
                            if(distanciaLocalidad!=-1)
                                scroll.smoothScrollTo(distanciaLocalidad-(width_pantalla-size_eje_altura)/2, 1);
                        }else{
                            if(distanciaPaso!=-1)
                                scroll.smoothScrollTo(distanciaPaso-(width_pantalla-size_eje_altura)/2, 1);
                        }

                    }
                }
            };

            /*
            Configuramos el objeto
            */
            graficoTrack= new PefilTrackView(this);
            graficoTrack.setOnGrafico(listener);
            // A short window is widened to the visible area; this raised width is also used later
            // by mostrarLocalidades for the label layers.
            if (width<(width_pantalla-size_eje_altura))
                width=(width_pantalla-size_eje_altura);
            graficoTrack.setHeightG(height);
            graficoTrack.setHeight_grafico(height_grafico);
            graficoTrack.setWidthG(width);
            graficoTrack.setWidth_grafico(width_grafico);
            graficoTrack.setDistanciaLocalidad(distanciaLocalidad);
            graficoTrack.setDistanciaPaso(distanciaPaso);
            graficoTrack.setMax_altitud(max_altitud);
            graficoTrack.setRatio_pantalla(ratio_pantalla);
            graficoTrack.setRatio_pantalla_x(ratio_pantalla_x);
            graficoTrack.setMargen_pagina_grafico_top(margen_pagina_grafico_top);
            graficoTrack.setMargen_pagina_grafico_left(margen_pagina_grafico_left);
            graficoTrack.setMargen_pagina_grafico_bottom(margen_pagina_grafico_bottom);
            graficoTrack.setMargen_pagina_grafico_lineas_top(margen_pagina_grafico_lineas_top);
            graficoTrack.setMargen_pagina_grafico_top(margen_pagina_grafico_top);
            graficoTrack.setMargen_texto_y(margen_texto_y);
            graficoTrack.setSize_linea_loc(size_linea_loc);
            graficoTrack.setSize_linea_track(size_linea_track);
            graficoTrack.setSize_lineas(size_lineas);
            graficoTrack.setSize_lineas_separacion_x(size_lineas_separacion_x);
            graficoTrack.setSize_margen_lineas_x(size_margen_lineas_x);
            graficoTrack.setSize_separacion_lineas_x(size_separacion_lineas_x);
            graficoTrack.setSize_texto_pos_actual(size_texto_pos_actual);
            graficoTrack.setSize_texto_y(size_texto_y);
            graficoTrack.setMostrar_track(true);
            graficoTrack.setTrack(track);
            // Removing the old view first makes each redraw replace the chart instead of adding a
            // second one.
            llPerfil.removeAllViews();
            llPerfil.addView(graficoTrack, width, height);

        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "pintarGraficoTrack");
        }
    }

    /**
     * Cargamos el gráfico de Eje de altura con los datos correspondientes
     */
    private void pintarGraficoEje() {
        try {
            LinearLayout llEjeAltura = (LinearLayout) findViewById(R.id.llEjeAltura);           
            // EJE ALTURA
            graficoEjeAltura= new PefilTrackView(this);
            graficoEjeAltura.setHeightG(height);
            graficoEjeAltura.setHeight_grafico(height_grafico);
            graficoEjeAltura.setWidthG(size_eje_altura);
            graficoEjeAltura.setWidth_grafico(width_grafico);
            graficoEjeAltura.setDistanciaLocalidad(distanciaLocalidad);
            graficoEjeAltura.setDistanciaPaso(distanciaPaso);
            graficoEjeAltura.setMax_altitud(max_altitud);
            graficoEjeAltura.setRatio_pantalla(ratio_pantalla);
            graficoEjeAltura.setRatio_pantalla_x(ratio_pantalla_x);
            graficoEjeAltura.setMargen_pagina_grafico_top(margen_pagina_grafico_top);
            // Here the left margin is the axis width, not the chart's left margin.
            graficoEjeAltura.setMargen_pagina_grafico_left(size_eje_altura);
            graficoEjeAltura.setMargen_pagina_grafico_bottom(margen_pagina_grafico_bottom);
            graficoEjeAltura.setMargen_pagina_grafico_lineas_top(margen_pagina_grafico_lineas_top);
            graficoEjeAltura.setMargen_pagina_grafico_top(margen_pagina_grafico_top);
            graficoEjeAltura.setMargen_texto_y(margen_texto_y);
            graficoEjeAltura.setSize_linea_loc(size_linea_loc);
            graficoEjeAltura.setSize_linea_track(size_linea_track);
            graficoEjeAltura.setSize_lineas(size_lineas);
            graficoEjeAltura.setSize_lineas_separacion_x(size_lineas_separacion_x);
            graficoEjeAltura.setSize_margen_lineas_x(size_margen_lineas_x);
            graficoEjeAltura.setSize_separacion_lineas_x(size_separacion_lineas_x);
            graficoEjeAltura.setSize_texto_pos_actual(size_texto_pos_actual);
            graficoEjeAltura.setSize_texto_y(size_texto_y);
            graficoEjeAltura.setMostrar_eje(true);
            graficoEjeAltura.setTrack(track);
            // As with the chart, the old axis view is removed so redraws replace it.
            llEjeAltura.removeAllViews();
            llEjeAltura.addView(graficoEjeAltura, size_eje_altura, height);
        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "pintarGraficoEje");
        }   
    }

    /**
     * Cargamos los elementos con el nombre de las localidades y lo colocamos
     */
    private void mostrarLocalidades() {
        try{
            // Runs only once the track view exists, since the label layers take its width.
            if (graficoTrack!=null){
                RelativeLayout rlNombreLocalidades  = (RelativeLayout) findViewById(R.id.rlNombreLocalidades);
                RelativeLayout rlContenedorMostrarMas  = (RelativeLayout) findViewById(R.id.rlContenedorMostrarMas);
                // Both label layers take the chart width so labels line up with the points beneath
                // the chart.
                rlContenedorMostrarMas.getLayoutParams().width=width;
                rlNombreLocalidades.removeAllViews();
                rlNombreLocalidades.getLayoutParams().width=width;
                for (int i=0;i<localidades.size();i++){
                    RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView txt = new TextView(this);
                    // The view id is the label's index in localidades, which cargarLocalidad uses
                    // to find the clicked locality.
                    txt.setId(i);
                    txt.setOnClickListener(cargarLocalidad);
                    txt.setText(localidades.get(i).getNombreLocalidad());
                    txt.setTextSize(size_texto_localidad);
                    txt.setGravity(4);
                    txt.setTypeface(DatosComunes.fontLight);
                    txt.setTextColor(getResources().getColor(color_lineas));
                    // Positioned by margins at the x of its point and the staggered y from
                    // calcularTextosLocalidades.
                    lparams.setMargins((int)(localidades.get(i).getPos_x()),(int) localidades.get(i).getPos_y(), 0, 0);
                    txt.setLayoutParams(lparams);
                    rlNombreLocalidades.addView(txt);
                }

            }
        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "mostrarLocalidades");
        }
    }

    /**
     * Calculamos las posiciones donde se mostrarán los textos de las localidades
     */
    private void calcularTextosLocalidades() {
        try{
            // Rebuilt on every draw from the current window.
            localidades = new ArrayList<ElementoGrafico>();
            int cont=0;
            float pos_y=margen_pagina_grafico_top+height_grafico;
            if (track!=null){
                for(int i=0;i<track.size();i++){
                    //Solo mostramos los puntos con punto_llegada igual a 0
                    if (track.get(i).getPunto_llegada()==0){
                        // Labels alternate between 10 and 40 pixels below the baseline so adjacent
                        // names sit on two rows. cont counts every locality point, named or not,
                        // so with A, unnamed B and C, A and C both get 10.
                        float pos_y_texto= pos_y+(cont%2==0?10:40);
                        if (track.get(i).getNombre()!=null){
                            localidades.add(new ElementoGrafico(track.get(i).getId_localidad(),track.get(i).getPos_x(), pos_y_texto,track.get(i).getNombre()));
                        }
                        cont++;
                    }
                }
            }
        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "calcularTextosLocalidades");
        }
    }

    View.OnClickListener cargarLocalidad = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try{
                // Ids outside the current list are ignored.
                if (localidades!=null&&v.getId()<localidades.size()){
                    // Copied to a final local so the dialog's callback can use it.
                    final int idLocalidad=localidades.get(v.getId()).getId_localidad();
                	AlertDialog.Builder builder = new AlertDialog.Builder(PerfilTrack.this);
                	builder.setMessage(String.format(getApplicationContext().getResources().getString(R.string.prgCargarLocalidad), localidades.get(v.getId()).getNombreLocalidad()))
                			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                           		// User cancelled the dialog
                               }
                		   }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		                       public void onClick(DialogInterface dialog, int id) {
						            	// On confirmation the locality is loaded asynchronously
						            	// and its result arrives as a message in the handler
						            	// below.
						            	Async_CargarLocalidad objCarga = new Async_CargarLocalidad(PerfilTrack.this, getApplicationContext(), DatosComunes.ID_RUTA, idLocalidad, ARG_ORIGEN, idLocalidad);
						     	        Handler gestor = new Handler(){
						     	            public void handleMessage(Message mensaje){
						     	                Bundle bundle=mensaje.getData();
						     	                boolean completado = bundle.getBoolean("completado");
						     	                // Only a message with completado true sets
						     	                // RETURN_LOCALIDAD_SELECCIONADA and closes the
						     	                // activity; otherwise the profile stays open.
						     	                if (completado){
						                    		Intent intent = new Intent();
						                    		setResult(RETURN_LOCALIDAD_SELECCIONADA, intent);
						     	                	finish();
						     			    	}
						     	            };
						     	        };
						     	        objCarga.setGestor(gestor);
						     	        objCarga.execute();		                    	
		     	                }
		     	           });	  	         
                	
                	AlertDialog alert = builder.create();
                	alert.show();
                }
                
            }catch (Exception e) {
                MetodosComunes.tratarExcepcion(e, TAG, "AbrirLocalidad");
            }
        }
    };

    View.OnClickListener cargarMenos = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // Scrolls back one visible page (screen width minus axis), clamped at 0; this moves
            // within the drawn window without loading a new one.
            int pos= scroll.getScrollX()-(width_pantalla-size_eje_altura);
            if (pos<0) pos=0;
            scroll.smoothScrollTo(pos, 1);
            mostrarOcultarBotones();
        }
    };

    View.OnClickListener cargarMas = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // Scrolls forward one visible page within the drawn window.
            int pos= scroll.getScrollX()+width_pantalla-size_eje_altura;
            if (pos<0) pos=0;
            scroll.smoothScrollTo(pos, 1);
            mostrarOcultarBotones();
        }
    };

    View.OnClickListener cargarPuntoGPS = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // The GPS index is searched again because the location may have changed since the
            // screen opened.
            posicion_track_punto_gps=-1;
            if(DatosComunes.objLocalizacion!=null&&DatosComunes.objLocalizacion.getIdRuta()==DatosComunes.ID_RUTA){
                int idTrackGPS=DatosComunes.objLocalizacion.getIdTrack();
                int pasoGPS=DatosComunes.objLocalizacion.getPaso();
                for (int i=0;i<trackAux.size();i++){
                    if (trackAux.get(i).getId_track()==idTrackGPS&&trackAux.get(i).getPaso()==pasoGPS) {
                        posicion_track_punto_gps = i;
                    }
                }
            }
            // When found, the GPS point becomes the window centre and irALocalidad false makes the
            // paint callback scroll to it; when not found nothing is redrawn.
            if(posicion_track_punto_gps != -1){
            	posicion_track_punto_localidad=posicion_track_punto_gps;
            	irALocalidad=false;
                cargarDatosTrack();
                mostrarGrafico();
            }
        }
    };

    View.OnClickListener mostrarMas = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
        	// The window's last index becomes the new centre and its last locality the scroll
        	// target, so the new window overlaps the old one by up to 30 units. If the old window
        	// held no locality, the id is -1, distanciaLocalidad stays -1 and no scroll happens.
        	posicion_track_punto_localidad=posicion_ultima_track;
        	idLocalidad=ultimoIdLocalidad;
            irALocalidad=true;
            cargarDatosTrack();
            mostrarGrafico();
            mostrarOcultarBotones();
        }
    };

    View.OnClickListener mostrarMenos = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
        	// Mirror of mostrarMas: the first index becomes the centre and the first locality the
        	// scroll target, with the same -1 case.
        	posicion_track_punto_localidad=posicion_primera_track;
        	idLocalidad=primerIdLocalidad;
            irALocalidad=true;
            cargarDatosTrack();
            mostrarGrafico();
            mostrarOcultarBotones();
        }
    };

    private void mostrarOcultarBotones(){
        try{
            LinearLayout llIrAMiPosicion = (LinearLayout) findViewById(R.id.llIrAMiPosicion);
            TextView txtMostrarMas = (TextView) findViewById(R.id.txtMostrarMas);
            TextView txtMostrarMenos = (TextView) findViewById(R.id.txtMostrarMenos);
            int visibleMenos;
            int visibleMas;
            // Show-less hides when the window starts at the first point; show-more hides when it
            // reaches the last index of trackAux.
            if (posicion_primera_track==0) visibleMenos=View.GONE;
            else visibleMenos=View.VISIBLE;
            if (posicion_ultima_track >= trackAux.size()-1) visibleMas=View.GONE;
            else visibleMas=View.VISIBLE;
            txtMostrarMenos.setVisibility(visibleMenos);
            txtMostrarMas.setVisibility(visibleMas);
            // The GPS button is drawn at half opacity when a GPS index is known and at 0.1
            // otherwise.
            if (posicion_track_punto_gps!=-1)
                MetodosComunes.setAlpha(llIrAMiPosicion, 0.5f);
            else
                MetodosComunes.setAlpha(llIrAMiPosicion, 0.1f);
        }catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "mostrarOcultarBotones");
        }
    }

    /**
     * Mostramos los gráficos de Track, eje y las localidades
     */
    private void mostrarGrafico(){
        // The reset lets the next paint callback scroll again. Order matters: pintarGraficoTrack
        // may enlarge width, which mostrarLocalidades then uses, and calcularTextosLocalidades
        // reads the x positions set in cargarDatosTrack.
        graficoCargado=false;
        pintarGraficoEje();
        pintarGraficoTrack();
        calcularTextosLocalidades();
        mostrarLocalidades();
        mostrarOcultarBotones();
    }

}
