/*
 * Downloads or deletes, on an AsyncTask background thread, the offline map zips and images tied to
 * DatosComunes.ID_RUTA, depending on the descarga flag given to the constructor. Both paths report
 * to a Handler through Messages whose Bundle holds codError, desError and progreso, where codError
 * 0 means a progress update. Progress runs from 0 to 100 in four 25-point steps counted by
 * pasoActual: the 0.zip map, the ID_RUTA map, the locality images, then the service images. A
 * failed map download sets descargaFallida, runs the deletion path with its progress silenced, and
 * then sends an error message.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Servicio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Params are unused, progress values come only from publishProgress in the single-file download,
 * and the Long result is always null; outcomes reach the caller only through the Handler.
 */
public class DescargaContenido extends AsyncTask<Void, Integer, Long> {

    /**
     * Passed as the tag to every MetodosComunes logging call in this class.
     */
    private final String TAG = "DescargaContenido";
    private Context context;
    /**
     * Receives every progress and error message; when null, both DevolverProgreso and
     * DevolverError send nothing.
     */
    private Handler gestor;
    /**
     * True runs the download path in doInBackground, false runs the deletion path.
     */
    private boolean descarga;

    private final int pasosDescarga = 4;
    /**
     * Number of finished 25-point steps; each step's progress starts at pasoActual*25. borrarDatos
     * resets it to 0 and the download path sets it to 4 at the end.
     */
    private int pasoActual=0;
    /**
     * Set after a failed download: deleting what was downloaded then reports no progress, so the
     * caller never takes the deletion's 100 for a finished download.
     */
    private boolean descargaFallida = false;

// <editor-fold defaultstate="collapsed" desc="Codigos de error">
    public final int ERR_NO_ESPACIO=5;
    /**
     * Sent as codError by DevolverError; 0 marks a progress message and 1 a generic failure.
     */
    public final int ERR_NO_INTERNET=6;
    public final int ERR_PROTOCOLO=7;
// </editor-fold>
    
    // DescargarArchivos con total de bytes descargados, publica el progreso en funcion de las descargas de las imagenes
    // Borrar Archivos dos primeros notifica 25 pasos de progreso. El resto va por lineas
    
    // -------------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------------
    public DescargaContenido(Context context, Handler gestor, boolean descarga) {
        // The context supplies string resources for error texts and builds the Imagenes_Helper and
        // ImageView used for images.
        this.context = context;
        this.gestor = gestor;
        this.descarga = descarga;
    }

    // -------------------------------------------------------------------------------
    // Tarea de fondo
    // -------------------------------------------------------------------------------
    @Override
    protected Long doInBackground(Void... urls) {
        // Reset progress bar and indicate download is starting
        DevolverProgreso(0);

        // Si es tarea de descarga
        if (descarga)
            descargarDatos();
      else
            // Si es tarea de borrado
            borrarDatos();

        // onPostExecute does nothing, so all results have already been sent through the handler by
        // now.
        return null;
    }

    // -------------------------------------------------------------------------------
    // Evento progreso
    // -------------------------------------------------------------------------------
    protected void onProgressUpdate(Integer... progreso) {
        // Values published during a file download arrive here on the UI thread and are forwarded
        // as ordinary progress messages.
        DevolverProgreso(progreso[0]);
    }


    // -------------------------------------------------------------------------------
    // Acciones a realizar antes de acabar
    // -------------------------------------------------------------------------------
    protected void onPostExecute(Long result) {

    }
    
    // -------------------------------------------------------------------------------
    // Descargar datos de un archivo
    // -------------------------------------------------------------------------------
    private boolean descargarDatos(String urlArchivo, String destino, int progreso, int paso)
    {
        // Copies urlArchivo into the file destino and maps the byte fraction onto the range
        // progreso..progreso+paso. Returns true on success and false on an unrecognised failure;
        // recognised network, protocol and disk-space failures are rethrown as
        // IllegalArgumentException carrying NO_INTERNET, ERR_PROTOCOLO or NO_ESPACIO for the
        // caller to translate.
        int count;
        boolean resultado;
        InputStream input = null;
        OutputStream output = null;
        URLConnection conection = null;

        try {
            URL url = new URL(urlArchivo);
            conection = url.openConnection();
            conection.connect();

            // Is -1 when the server sends no length; then the loop publishes no progress at all.
            int lenghtOfFile = conection.getContentLength();
            input = new BufferedInputStream(url.openStream(), 8192);
            output = new FileOutputStream(destino);
            byte data[] = new byte[1024];

            long total = 0;
            while ((count = input.read(data)) != -1) {
                // Example: progreso 25, paso 25, length 2000, total 800 gives 25 + 800*25/2000 =
                // 35. Since total is a long, the product total*paso stays in long arithmetic.
                total += count;
                if (lenghtOfFile != -1)
                    publishProgress(progreso + (int) (total * paso / lenghtOfFile));
                output.write(data, 0, count);
            }

            // The streams are closed here and again in finally through cerrarFlujo, so a
            // successful copy is closed before resultado is set.
            output.flush();
            output.close();
            input.close();
            resultado = true;

        } catch (Exception ex) {
            // Control de excepciones de la conexion
            String mensajeError = String.valueOf(ex.getMessage());
            // String.valueOf turns a null message into the text "null", so these comparisons never
            // throw. Messages are matched by exact text, and anything not listed falls through to
            // logging and a false result.
            if (mensajeError.startsWith("failed to connect to"))
                throw new IllegalArgumentException("NO_INTERNET");
            else if (mensajeError.equals("recvfrom failed: ECONNRESET (Connection reset by peer)"))
                throw new IllegalArgumentException("NO_INTERNET");
            else if (mensajeError.equals("recvfrom failed: ETIMEDOUT (Connection timed out)"))
                throw new IllegalArgumentException("NO_INTERNET");
            else if (mensajeError.equals("recvfrom failed:"))
                throw new IllegalArgumentException("NO_INTERNET");

            // Control de errores inesperados en el protocolo http
            if (mensajeError.equals("unexpected end of stream"))
                throw new IllegalArgumentException("ERR_PROTOCOLO");

            // Control de excepciones de espacio libre insuficiente
            if (mensajeError.equals("write failed: ENOSPC (No space left on device)"))
                throw new IllegalArgumentException("NO_ESPACIO");

            // Only failures whose message matched none of the texts above reach this line; the
            // caller then treats false as a failed download and cleans up.
            MetodosComunes.guardarExcepcion(ex, TAG, "descargarDatos2");
            resultado=false;
        } finally {
            // Runs also when one of the IllegalArgumentExceptions above is being thrown, so
            // streams and the connection are released on every path.
            MetodosComunes.cerrarFlujo(output);
            MetodosComunes.cerrarFlujo(input);
            if (conection instanceof HttpURLConnection)
                ((HttpURLConnection) conection).disconnect();
        }

        return resultado;
    }


    // -------------------------------------------------------------------------------
    // Devolver mensaje de progreso
    // -------------------------------------------------------------------------------
    private void DevolverProgreso(int progreso)
    {
        // Builds and sends a progress message with codError 0, desError empty and the given
        // percentage.
        Bundle datos = new Bundle();
        // A new Message on every call, because a sent Message belongs to the queue. With no
        // handler, or after a failed download, nothing is sent.
        Message mensaje = new Message();

        if (gestor !=null && !descargaFallida) {
            // Error == 0 sin errores de devolucion, progreso > 0, progreso porcentaje
            datos.putInt("codError",0);
            datos.putString("desError","");
            datos.putInt("progreso",progreso);
            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }

    }

    // -------------------------------------------------------------------------------
    // Devolver error
    // -------------------------------------------------------------------------------
    private void DevolverError(int codError, String desError)
    {
        // Unlike DevolverProgreso, this ignores descargaFallida, so the error still reaches the
        // handler after the silenced cleanup. progreso is always 0 in an error message.
        Bundle datos = new Bundle();
        Message mensaje = new Message();

        if (gestor !=null) {
            // Error == 0 sin errores de devolucion, progreso > 0, progreso porcentaje
            datos.putInt("codError",codError);
            datos.putString("desError", desError);
            datos.putInt("progreso",0);
            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }
    }


    // -------------------------------------------------------------------------------
    // Descarga los datos de una imagenes
    // -------------------------------------------------------------------------------
    private void DescargarImagenesLocalidades() {
        // Loads every locality image for ID_RUTA and spreads its progress over the current
        // 25-point step. Example: pasoActual 2 and 10 images gives avancePaso 2.5, and the third
        // image (paso 2) reports (int)(50 + 3*2.5) = 57.
        float avancePaso;
        int paso=0;
        Imagenes_Helper imageLoad = new Imagenes_Helper(context);
        // A single ImageView made here is passed to every load in the loop.
        ImageView iv = new ImageView(context);

        try {
            List<Localidad> listaImagenes = DatosComunes.db.listarImagenesLocalidades(DatosComunes.ID_RUTA);
            // With an empty list the float division yields Infinity without throwing; the loop
            // does not run and only the end-of-step progress is sent.
            avancePaso = (float)25 / listaImagenes.size();

            if (listaImagenes!=null) {
                for(Localidad imagenLocalidad : listaImagenes) {
                    imageLoad.CargarImagenLocalidad(iv, imagenLocalidad, true);
                    DevolverProgreso((int)(pasoActual*25 + (paso+1) * avancePaso));
                    paso++;
                }
            }

            // Any exception in the loop jumps to the catch and skips this increment, so every
            // later step reports from a lower base.
            pasoActual++;
            DevolverProgreso(pasoActual*25);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e,TAG,"DescargarImagenesLocalidades");
        }
    }

    // -------------------------------------------------------------------------------
    // Descarga los datos de una imagenes
    // -------------------------------------------------------------------------------
    private void DescargarImagenesServicios() {
        // Same scheme as the locality images, except that only services with a non-empty
        // urlImagen1 are loaded; every service still advances progress, so the step always
        // finishes at 25 points.
        float avancePaso;
        int paso=0;
        Imagenes_Helper imageLoad = new Imagenes_Helper(context);
        ImageView iv = new ImageView(context);

        // Descargar imagenes de la lista
        try {
            ArrayList<Servicio> listaImagenes = DatosComunes.db.listarImagenesServicios(DatosComunes.ID_RUTA);
            avancePaso = (float)25 / listaImagenes.size();

            if (listaImagenes!=null) {
                for(Servicio imagenServicio : listaImagenes) {
                    if ((imagenServicio.getUrlImagen1()!=null) && imagenServicio.getUrlImagen1().length()!=0)
                        imageLoad.CargarImagenServicio(iv, imagenServicio, 1, true);
                    DevolverProgreso((int)(pasoActual*25 + (paso+1) * avancePaso));
                    paso++;
                }
            }

            pasoActual++;
            DevolverProgreso(pasoActual*25);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e,TAG,"DescargarImagenesServicios");
        }
    }

    // -------------------------------------------------------------------------------
    // Borra las imagenes de los servicios
    // -------------------------------------------------------------------------------
    private void BorrarImagenesServicios() {
        // Mirrors DescargarImagenesServicios for deletion: only services with a non-empty
        // urlImagen1 are removed, but each one advances the step's progress.
        float avancePaso;
        int paso=0;
        Imagenes_Helper imageLoad = new Imagenes_Helper(context);
        ImageView iv = new ImageView(context);

        try {
            ArrayList<Servicio> listaImagenes = DatosComunes.db.listarImagenesServicios(DatosComunes.ID_RUTA);
            avancePaso = (float)25 / listaImagenes.size();

            if (listaImagenes!=null) {
                for(Servicio imagenServicio : listaImagenes) {
                    if ((imagenServicio.getUrlImagen1()!=null) && imagenServicio.getUrlImagen1().length()!=0)
                        imageLoad.BorrarImagenServicio(imagenServicio, 1);

                    DevolverProgreso((int)(pasoActual*25 + (paso+1) * avancePaso));
                    paso++;
                }
            }

            pasoActual++;
            DevolverProgreso(pasoActual*25);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e,TAG,"DescargarImagenesServicios");
        }
    }

    // -------------------------------------------------------------------------------
    // Borra las imagenes de las localidades
    // -------------------------------------------------------------------------------
    private void BorrarImagenesLocalidades() {
        // Deletes every locality image for ID_RUTA while moving progress through the current
        // 25-point step, in the same way as the download loop.
        float avancePaso;
        int paso=0;
        Imagenes_Helper imageLoad = new Imagenes_Helper(context);
        ImageView iv = new ImageView(context);

        try {
            List<Localidad> listaImagenes = DatosComunes.db.listarImagenesLocalidades(DatosComunes.ID_RUTA);
            avancePaso = (float)25 / listaImagenes.size();

            if (listaImagenes!=null) {
                for(Localidad imagenLocalidad : listaImagenes) {
                    imageLoad.BorrarImagenLocalidad(imagenLocalidad);
                    DevolverProgreso((int)(pasoActual*25 + (paso+1) * avancePaso));
                    paso++;
                }
            }

            pasoActual++;
            DevolverProgreso(pasoActual*25);
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e,TAG,"DescargarImagenesLocalidades");
        }
    }

    // -------------------------------------------------------------------------------
    // Descargar los datos necesarios
    // -------------------------------------------------------------------------------
    private void descargarDatos() {
        // Runs the download in order: remove old map zips, fetch 0.zip (0 to 25), fetch the
        // ID_RUTA map (25 to 50), then locality images (to 75) and service images (to 100).
        // Translated IllegalArgumentExceptions from the file download are reported here with their
        // error codes.
        boolean descarga;

        try {
            // se borran los mapas si existen
            File basemap0 = new File(DatosComunes.oGestionSD.getRutaOSM() + "0.zip");
            // Deleting existing zips first means a new download always replaces what is on the
            // device.
            if (basemap0.exists())
                basemap0.delete();
            // descarga0 records whether map 0 is missing once the deletions are done.
            boolean descarga0 = !basemap0.exists();

            File basemap = new File(DatosComunes.oGestionSD.getRutaOSM() + String.valueOf(DatosComunes.ID_RUTA) + ".zip");
            if (basemap.exists())
                basemap.delete();

            // Same path as basemap; descarga stays true unless the deletion above failed.
            File basemapRuta = new File(DatosComunes.oGestionSD.getRutaOSM() + String.valueOf(DatosComunes.ID_RUTA) + ".zip");
            descarga = (!basemapRuta.exists());

            // Descarga del mapa base (0)
            if ((descarga0) && (basemap0!=null)) {
                // Crear directorios si no existen
                File pathbase = new File(DatosComunes.oGestionSD.getRutaOSM());
                // mkdirs creates any missing parent folders of the map directory before the first
                // zip is written.
                if (!pathbase.exists())
                    pathbase.mkdirs();

                // If the directory still cannot be made, the 0.zip download is skipped but its
                // step is counted anyway.
                if (pathbase.exists() && pathbase.isDirectory()) {
                    // Descara del mapa base si no existe
                    if (!descargarDatos(ApiClient.url("https://www.descargas.example/documentos/mapas_rutas/0.zip"), basemap0.toString(), 0, 25)) {
                        // A failed download removes everything, then sends an error message and
                        // stops.
                        descargaFallida = true;
                        borrarDatos();
                        DevolverError(1, context.getResources().getString(R.string.errCompra_ErrorDesconocido));
                        return;
                    }

                    // Advancing to step 1 makes the next report exactly 25, even when the server
                    // sent no length.
                    pasoActual++;
                    DevolverProgreso(pasoActual*25);
                } else
                    pasoActual++;

            } else
                pasoActual++;
            // Descarga del mapa de la ruta
            if ((descarga) && (DatosComunes.ruta != null)) {
                // Runs only when descarga is set and DatosComunes.ruta exists; otherwise
                // pasoActual is not advanced. Example: after 0.zip, pasoActual stays 1, so the
                // image steps report 25-50 and 50-75 before the jump to 100 below.
                if (!descargarDatos(ApiClient.url("https://www.descargas.example/documentos/mapas_rutas/" + DatosComunes.ruta.getUrl_mapas()), basemapRuta.toString(),25, 25)) {
                    descargaFallida = true;
                    borrarDatos();
                    DevolverError(1, context.getResources().getString(R.string.errCompra_ErrorDesconocido));
                    return;
                }

                pasoActual++;
                DevolverProgreso(pasoActual*25);
            }


        // The image steps read pasoActual as it stands, so their ranges follow how many map steps
        // were counted.
        DescargarImagenesLocalidades();

        DescargarImagenesServicios();

        // Forces the final state whatever the earlier steps counted, so a finished download always
        // ends with a report of 100.
        pasoActual=4;
        DevolverProgreso(100);

        }catch (IllegalArgumentException ei) {
            // NO_ESPACIO maps to code 5, NO_INTERNET to 6 and ERR_PROTOCOLO to 7, each with a
            // string resource as its description.
            if (ei.getMessage().equals("NO_ESPACIO"))
                DevolverError(ERR_NO_ESPACIO, context.getResources().getString(R.string.errNoEspacio));
            else if (ei.getMessage().equals("NO_INTERNET"))
                DevolverError(ERR_NO_INTERNET, context.getResources().getString(R.string.errorNoConexionInternet));
            else if (ei.getMessage().equals("ERR_PROTOCOLO"))
                DevolverError(ERR_PROTOCOLO, context.getResources().getString(R.string.errCompra_ErrorDesconocido));
        } catch (Exception ex) {
            // Any other failure is sent with code 1 and the exception's own message, and is then
            // logged.
            DevolverError(1,ex.getMessage());
            MetodosComunes.guardarExcepcion(ex,TAG,"descargarDatos");
        }
    }


    // -------------------------------------------------------------------------------
    // Borrar los datos
    // -------------------------------------------------------------------------------
    private void borrarDatos()
    {
        // Deletes both map zips and all images in four 25-point steps: 0.zip (25), the ID_RUTA zip
        // (50), locality images (75), service images (100). When called after a failed download,
        // descargaFallida silences all of these progress messages.
        try {
            // Reset because this is also called from the middle of a download, where pasoActual
            // has already advanced.
            pasoActual=0;
        // Borrar los mapas
        File basemap0 = new File(DatosComunes.oGestionSD.getRutaOSM() + "0.zip");
        if (basemap0.exists())
            basemap0.delete();

        pasoActual++;
        DevolverProgreso(pasoActual*25);

        File basemap = new File(DatosComunes.oGestionSD.getRutaOSM() + String.valueOf(DatosComunes.ID_RUTA) + ".zip");
        if (basemap.exists())
            basemap.delete();

        pasoActual++;
        DevolverProgreso(pasoActual*25);

        BorrarImagenesLocalidades();

        BorrarImagenesServicios();

            // Sent even if an image step failed and left pasoActual short, so a completed deletion
            // always reports 100.
            DevolverProgreso(100);

        } catch (Exception e) {
            // A failure here ends the deletion without the final 100 and without any error
            // message.
            MetodosComunes.tratarExcepcion(e,TAG,"borrarDatos");
        }

    }

}
