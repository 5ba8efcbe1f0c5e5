/*
 * Draws an elevation profile of a track as a custom Android view: a filled area under the track
 * line, axes, dashed guide lines with altitude labels, tick marks for some track points and a
 * vertical marker for the current position. Every size, margin, flag and the point list are pushed
 * in through setters before drawing, and the track points already carry pixel coordinates, so the
 * view does no scaling of its own. onDraw chooses which layers to paint from the two display flags
 * and paints them in a fixed back-to-front order. A registered listener is told after every draw
 * attempt, including one that threw.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.estructura.TrackPerfil;

import java.util.ArrayList;

public class PefilTrackView extends View {

    private final String TAG = "PefilTrackView";

    /**
     * Only the setter and getter touch this value; no drawing code reads it.
     */
    private int distanciaLocalidad;
    /**
     * Used directly as the x pixel of the position marker; -1 hides the marker.
     */
    private int distanciaPaso;

    private int width;
    private int height;
    /**
     * Unlike height_grafico, this is an absolute right-edge x coordinate, not a width measured
     * from the left margin: the x axis and guide lines end at this x.
     */
    private int width_grafico;
    private int height_grafico;
    /**
     * Only feeds the altitude labels; the plotted line comes from the precomputed point y values.
     */
    private double max_altitud;
    /**
     * Each point supplies its own pixel x and y; the list order is the drawing order of the line
     * and the filled area.
     */
    private ArrayList<TrackPerfil> track;

    private int idLocalidad;

    // Márgenes de la página del gráfico
    private int margen_pagina_grafico_top;
    private int margen_pagina_grafico_bottom;
    private int margen_pagina_grafico_left;
    private int margen_pagina_grafico_lineas_top;

    private int margen_texto_y;

    private int size_texto_y;

    private int size_texto_pos_actual;

    private int size_linea_loc;

    private int size_linea_track;

    private int size_lineas;
    private int size_lineas_separacion_x;
    private int size_separacion_lineas_x;
    private int size_margen_lineas_x;

    /**
     * Gives four dashed guide lines and four altitude labels above the zero label.
     */
    private final int NUM_LINEAS_SEPARACION_X = 4;

    /**
     * These hold color resource ids, not color values; each paint method resolves them through
     * getResources().getColor at draw time.
     */
    private int color_lineas;
    private int color_linea_pos_actual;

    private float ratio_pantalla;
    private float ratio_pantalla_x;

    private boolean mostrar_eje;
    private boolean mostrar_track;

    private OnGrafico listener;

    public PefilTrackView(Context context) {
        super(context);

        color_lineas = R.color.blanco;
        color_linea_pos_actual = R.color.amarillo;
    }

    /**
     * The callback is invoked at the end of every onDraw, from its finally block.
     */
    public void setOnGrafico(OnGrafico l) {
        listener = l;
    }



    public int getHeightG() {
        return height;
    }

    public void setHeightG(int height) {
        this.height = height;
    }

    public int getWidthG() {
        return width;
    }

    public void setWidthG(int width) {
        this.width = width;
    }

    public int getHeight_grafico() {
        return height_grafico;
    }

    public void setHeight_grafico(int height_grafico) {
        this.height_grafico = height_grafico;
    }

    public int getWidth_grafico() {
        return width_grafico;
    }

    public void setWidth_grafico(int width_grafico) {
        this.width_grafico = width_grafico;
    }

    public ArrayList<TrackPerfil> getTrack() {
        return track;
    }

    /**
     * Setters do not call invalidate(), so callers must request a redraw after changing data or
     * sizes.
     */
    public void setTrack(ArrayList<TrackPerfil> track) {
        this.track = track;
    }



    public int getDistanciaLocalidad() {
        return distanciaLocalidad;
    }

    public void setDistanciaLocalidad(int distanciaLocalidad) {
        this.distanciaLocalidad = distanciaLocalidad;
    }

    public int getDistanciaPaso() {
        return distanciaPaso;
    }

    public void setDistanciaPaso(int distanciaPaso) {
        // Pass a pixel x on the chart, or -1 to hide the position line and its label.
        this.distanciaPaso = distanciaPaso;
    }




    public double getMax_altitud() {
        return max_altitud;
    }

    public void setMax_altitud(double max_altitud) {
        this.max_altitud = max_altitud;
    }



    public float getRatio_pantalla() {
        return ratio_pantalla;
    }

    public void setRatio_pantalla(float ratio_pantalla) {
        this.ratio_pantalla = ratio_pantalla;
    }

    public float getRatio_pantalla_x() {
        return ratio_pantalla_x;
    }

    public void setRatio_pantalla_x(float ratio_pantalla_x) {
        this.ratio_pantalla_x = ratio_pantalla_x;
    }




    public int getMargen_pagina_grafico_top() {
        return margen_pagina_grafico_top;
    }

    public void setMargen_pagina_grafico_top(int margen_pagina_grafico_top) {
        this.margen_pagina_grafico_top = margen_pagina_grafico_top;
    }

    public int getMargen_pagina_grafico_bottom() {
        return margen_pagina_grafico_bottom;
    }

    public void setMargen_pagina_grafico_bottom(int margen_pagina_grafico_bottom) {
        this.margen_pagina_grafico_bottom = margen_pagina_grafico_bottom;
    }

    public int getMargen_pagina_grafico_left() {
        return margen_pagina_grafico_left;
    }

    public void setMargen_pagina_grafico_left(int margen_pagina_grafico_left) {
        this.margen_pagina_grafico_left = margen_pagina_grafico_left;
    }

    public int getMargen_pagina_grafico_lineas_top() {
        return margen_pagina_grafico_lineas_top;
    }

    public void setMargen_pagina_grafico_lineas_top(int margen_pagina_grafico_lineas_top) {
        this.margen_pagina_grafico_lineas_top = margen_pagina_grafico_lineas_top;
    }




    public int getMargen_texto_y() {
        return margen_texto_y;
    }

    public void setMargen_texto_y(int margen_texto_y) {
        this.margen_texto_y = margen_texto_y;
    }




    public int getSize_lineas() {
        return size_lineas;
    }

    public void setSize_lineas(int size_lineas) {
        this.size_lineas = size_lineas;
    }

    public int getSize_lineas_separacion_x() {
        return size_lineas_separacion_x;
    }

    public void setSize_lineas_separacion_x(int size_lineas_separacion_x) {
        this.size_lineas_separacion_x = size_lineas_separacion_x;
    }

    public int getSize_separacion_lineas_x() {
        return size_separacion_lineas_x;
    }

    public void setSize_separacion_lineas_x(int size_separacion_lineas_x) {
        this.size_separacion_lineas_x = size_separacion_lineas_x;
    }

    public int getSize_margen_lineas_x() {
        return size_margen_lineas_x;
    }

    public void setSize_margen_lineas_x(int size_margen_lineas_x) {
        this.size_margen_lineas_x = size_margen_lineas_x;
    }

    public int getSize_linea_track() {
        return size_linea_track;
    }

    public void setSize_linea_track(int size_linea_track) {
        this.size_linea_track = size_linea_track;
    }

    public int getSize_linea_loc() {
        return size_linea_loc;
    }

    public void setSize_linea_loc(int size_linea_loc) {
        this.size_linea_loc = size_linea_loc;
    }



    public int getSize_texto_y() {
        return size_texto_y;
    }

    public void setSize_texto_y(int size_texto_y) {
        this.size_texto_y = size_texto_y;
    }

    public int getSize_texto_pos_actual() {
        return size_texto_pos_actual;
    }

    public void setSize_texto_pos_actual(int size_texto_pos_actual) {
        this.size_texto_pos_actual = size_texto_pos_actual;
    }







    public boolean getMostrar_eje() {
        return mostrar_eje;
    }

    public void setMostrar_eje(boolean mostrar_eje) {
        this.mostrar_eje = mostrar_eje;
    }

    public boolean getMostrar_track() {
        return mostrar_track;
    }

    public void setMostrar_track(boolean mostrar_track) {
        this.mostrar_track = mostrar_track;
    }

    /**
     * Layers are painted back to front: background fill, optional y axis with labels, then x axis,
     * point ticks, guide lines, filled area, track line and position marker, so later layers cover
     * earlier ones. Any exception is passed to the shared handler instead of escaping the draw
     * pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        try{

            Paint paint = new Paint();

            // Clears the whole canvas with the menu background color, so nothing from an earlier
            // frame shows through.
            int color_fondo = R.color.fondoMenu;

            paint.setColor(this.getResources().getColor(color_fondo));
            paint.setStyle(Paint.Style.FILL);

            canvas.drawPaint(paint);

            // The y axis can be shown with the track hidden; the track layers need mostrar_track.
            if(mostrar_eje)pintarLineasEje_y(canvas);

            if(mostrar_track) {

                pintarLineasEje_x(canvas);
                pintarTextosLocalidadX(canvas);

                mostrarLineasSeparacionX(canvas);

                pintarFondoGrafico(canvas);
                pintarGrafico(canvas);
                pintarLineaPosicion(canvas);
            }

            canvas.save();

        }catch (Exception e){

            MetodosComunes.tratarExcepcion(e, TAG, "onDraw");

        }finally {

            // Sits in finally so the listener hears about a draw pass even when painting failed
            // part way.
            if(listener != null) {
                listener.onGraficoPintado();
            }
        }
    }


    private void pintarLineasEje_x(Canvas canvas){

        Paint paint = new Paint();

        paint.setStrokeWidth(size_lineas);
        paint.setColor(this.getResources().getColor(color_lineas));

        // The axis lies at margen_pagina_grafico_top + height_grafico, the baseline shared by the
        // ticks, the filled area and the position marker.
        canvas.drawLine(
                margen_pagina_grafico_left,
                margen_pagina_grafico_top + height_grafico,
                width_grafico ,
                margen_pagina_grafico_top + height_grafico,
                paint);
    }

    private void pintarLineasEje_y(Canvas canvas){

        Paint paint = new Paint();

        paint.setStrokeWidth(size_lineas);
        paint.setColor(this.getResources().getColor(color_lineas));

        // Labels are drawn before the axis line, using a paint of their own.
        mostrarAltitudesY(canvas);

        canvas.drawLine(
                margen_pagina_grafico_left,
                margen_pagina_grafico_top,
                margen_pagina_grafico_left,
                margen_pagina_grafico_top + height_grafico,
                paint);

    }


    private void mostrarLineasSeparacionX(Canvas canvas){

        int pos_inicio_x;
        int pos_final_x;

        Paint paint = new Paint();

        int pos_y;
        // Guide lines are spread over the chart height minus the top gap, so the top line sits
        // margen_pagina_grafico_lineas_top below the top margin rather than on it.
        int height_lineas = height_grafico - margen_pagina_grafico_lineas_top;

        /*
            PINTAR LAS LINEAS HORIZONTALES.
         */

        paint.setStyle(Paint.Style.STROKE);

        //ancho de la linea
        paint.setStrokeWidth(size_lineas_separacion_x);
        //color de la linea
        paint.setColor(this.getResources().getColor(color_lineas));

        // 130 of 255 makes the guide lines semi-transparent so they stay behind the track
        // visually.
        paint.setAlpha(130);


        for(int y = 0; y < NUM_LINEAS_SEPARACION_X; y++) {

            // Integer division sets the spacing; for example height_grafico 200 and top gap 20
            // give 180 / 4 = 45, so lines fall at top + 20, 65, 110 and 155 pixels.
            pos_y = (height_lineas / NUM_LINEAS_SEPARACION_X) * y + margen_pagina_grafico_top + margen_pagina_grafico_lineas_top;

            // Draws each row as dashes: the first starts at the left margin, every later one
            // starts size_margen_lineas_x after the previous end and runs size_separacion_lineas_x
            // long. With left 40, dash 10, gap 5 and right edge 100 the dashes are 40–50, 55–65,
            // 70–80, 85–95 and a clipped 100–100, then the loop stops. The dash and gap sizes must
            // add up to more than zero, or x never moves forward.
            for (int x = 0; x < width_grafico; ) {

                if (x == 0) {

                    pos_inicio_x = margen_pagina_grafico_left;
                    x = pos_inicio_x + size_separacion_lineas_x;

                } else {

                    pos_inicio_x = x + size_margen_lineas_x;
                    x = pos_inicio_x + size_separacion_lineas_x;
                }

                // Clamps the last dash to the right edge, which also ends the loop because x is no
                // longer below width_grafico.
                if (x > width_grafico) {

                    x = width_grafico;
                }

                canvas.drawLine(
                        pos_inicio_x,
                        pos_y,
                        x,
                        pos_y,
                        paint);
            }
        }
    }

    private void mostrarAltitudesY(Canvas canvas){

        Paint paint = new Paint();

        int pos_y;
        int altitud;
        int height_lineas = height_grafico - margen_pagina_grafico_lineas_top;
       
        //la fuente 
        paint.setColor(this.getResources().getColor(color_lineas));

        paint.setTypeface(DatosComunes.fontLight);
        paint.setTextSize(size_texto_y);
        // Right alignment makes each label end margen_texto_y pixels left of the y axis, whatever
        // its length.
        paint.setTextAlign(Paint.Align.RIGHT);
        /*
            CALCULAR LAS ALTITUDES
         */

        for(int y = 0; y < NUM_LINEAS_SEPARACION_X; y++){

            // Uses the same row positions as the guide lines, shifted down a third of the text
            // size so each label sits roughly centred on its line.
            pos_y = (height_lineas / NUM_LINEAS_SEPARACION_X) * y + margen_pagina_grafico_top + margen_pagina_grafico_lineas_top + size_texto_y / 3;

            // The quarter of max_altitud is cut to an int before multiplying, so for 1000 the
            // labels read 1000, 750, 500 and 250 from top to bottom, and for 1003 they read 1000,
            // 750, 500 and 250 as well.
            altitud = (int)(max_altitud / (double)NUM_LINEAS_SEPARACION_X)  * (NUM_LINEAS_SEPARACION_X - y);

            // The units preference picks metres, or feet formatted to two decimals in a
            // five-character field.
            if (Parametros.getUnidadKM(getContext())){

                canvas.drawText(
                        String.format("%sm", String.valueOf(altitud)),
                        (margen_pagina_grafico_left - margen_texto_y),
                        pos_y,
                        paint);
            }
            else{

                canvas.drawText(
                        String.format("%1$5.2fft",MetodosComunes.Metros_a_Pie(altitud)),
                        (margen_pagina_grafico_left - margen_texto_y),
                        pos_y,
                        paint);
            }
        }
        // The zero label is drawn separately, at the x axis baseline rather than on a guide line
        // row.
        pos_y = margen_pagina_grafico_top + height_grafico + size_texto_y / 3;

        altitud = 0;

        if (Parametros.getUnidadKM(getContext())){

            canvas.drawText(
                    String.format("%sm", String.valueOf(altitud)),
                    (margen_pagina_grafico_left - margen_texto_y),
                    pos_y,
                    paint);
        }
        else{

            canvas.drawText(
                    String.format("%1$5.2fft",MetodosComunes.Metros_a_Pie(altitud)),
                    (margen_pagina_grafico_left - margen_texto_y),
                    pos_y,
                    paint);
        }
    }



    /**
     * Draws no text: it marks a short vertical tick, size_linea_loc long, below the x axis at the
     * x of every point whose getPunto_llegada() is 0.
     */
    private void pintarTextosLocalidadX(Canvas canvas){

        Paint paintLinea = new Paint();

        paintLinea.setStrokeWidth(size_lineas);
        paintLinea.setColor(this.getResources().getColor(color_lineas));

        //el eje x del inicio de las lineas
        float pos_y = margen_pagina_grafico_top + height_grafico;
        //final de la marca de la localidad
        float pos_y_loc = margen_pagina_grafico_top + height_grafico + size_linea_loc;

        if(track != null) {

            for (TrackPerfil punto : track) {

                if (punto.getPunto_llegada() == 0) {

                    canvas.drawLine(
                            punto.getPos_x(),
                            pos_y,
                            punto.getPos_x(),
                            pos_y_loc,
                            paintLinea);
                }
            }
        }
    }

    private void pintarGrafico(Canvas canvas){

        if(track != null && track.size() > 0) {

            //el grafico
            Path lineaPath = new Path();
            // Starting the path at the first point keeps the first lineTo in the loop as a
            // zero-length segment, so the line begins there with no stray stroke from the origin.
            lineaPath.moveTo(track.get(0).getPos_x(), track.get(0).getPos_y());

            for (TrackPerfil punto : track) {

                float x = punto.getPos_x();
                float y = punto.getPos_y();

                lineaPath.lineTo(x, y);
            }

            //pintar el grafico
            Paint paintLinea = new Paint();

            paintLinea.setStyle(Paint.Style.STROKE);

            //ancho de la linea
            paintLinea.setStrokeWidth( size_linea_track);
            //color de la linea
            paintLinea.setColor(this.getResources().getColor(color_linea_pos_actual));

            canvas.drawPath(lineaPath, paintLinea);
        }
    }

    private void pintarFondoGrafico(Canvas canvas){


        // Builds a closed shape: up from the baseline at the first point's x, along every point,
        // straight across at the last point's height to the right edge, then down to the baseline.
        // A FILL paint closes the open end back to the start.
        Path fondoPath = new Path();

        if(track != null) {

            if(track.size() > 0) {

                //el eje x del inicio de las lineas
                float pos_y = margen_pagina_grafico_top + height_grafico;

                //fondo del grafico
                fondoPath.moveTo(track.get(0).getPos_x(), pos_y);
                fondoPath.lineTo(track.get(0).getPos_x(), track.get(0).getPos_y());

                // Declared outside the loop so the last point's y is still available for the
                // segment to the right edge.
                float y = 0F;

                for (TrackPerfil punto : track) {

                    float x = 0F;

                    x = punto.getPos_x();
                    y = punto.getPos_y();

                    fondoPath.lineTo(x, y);
                }

                fondoPath.lineTo(width_grafico, y);
                fondoPath.lineTo(width_grafico, pos_y);

                // paint
                Paint paintFondo = new Paint();

                paintFondo.setStyle(Paint.Style.FILL);
                paintFondo.setAntiAlias(true);

                int color_fondo_track = R.color.fondoGrafico;

                paintFondo.setColor(this.getResources().getColor(color_fondo_track));
                
                // Alpha 100 of 255 keeps the axis and guide lines drawn earlier visible through
                // the fill.
                paintFondo.setAlpha(100);

                canvas.drawPath(fondoPath, paintFondo);
            }
        }
    }

    private void pintarLineaPosicion(Canvas canvas){

        // -1 is the hide value; any other number, even one outside the chart, is drawn as given.
        if(distanciaPaso != -1) {

            Paint paintLinea = new Paint();

            int pos_y_inicio = margen_pagina_grafico_top + height_grafico;
            // The line runs from the x axis up to the top margin.
            int pos_y_fin = margen_pagina_grafico_top;

            paintLinea.setStyle(Paint.Style.STROKE);

            //ancho de la linea
            paintLinea.setStrokeWidth(size_linea_track);
            //color de la linea
            paintLinea.setColor(this.getResources().getColor(color_linea_pos_actual));

            canvas.drawLine(
                    distanciaPaso,
                    pos_y_inicio,
                    distanciaPaso,
                    pos_y_fin,
                    paintLinea);

            //TEXTO 'TU POSICIÓN'
            Paint paintTexto = new Paint();

            //la fuente
            paintTexto.setColor(this.getResources().getColor(color_linea_pos_actual));

            paintTexto.setTypeface(DatosComunes.fontLight);
            paintTexto.setTextSize(size_texto_pos_actual);
            paintTexto.setTextAlign(Paint.Align.RIGHT);

            // The label is right-aligned so it ends size_texto_y pixels left of the line, with its
            // baseline half the y-label size below the top margin; spacing uses size_texto_y
            // although the text size is size_texto_pos_actual.
            canvas.drawText(
                    getResources().getString(R.string.tuPosicion),
                    (distanciaPaso - size_texto_y),
                    (size_texto_y / 2 + pos_y_fin),
                    paintTexto);
        }
    }


    /**
     * Implemented by callers that need to act once a frame has been drawn.
     */
    public interface OnGrafico {
        void onGraficoPintado();
    }
}
