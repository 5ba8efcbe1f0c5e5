/*
 * Shows one of three kinds of content in a WebView: a page of received notifications built at
 * runtime, a guide or FAQ index bundled in the app assets, or a guide index file on storage.
 * onCreate sets the language, starts analytics and crash reporting, and reads two boolean extras.
 * It then calls cargarPantalla, which picks the source from those flags and from the shared
 * DatosComunes state. A custom WebViewClient keeps navigation inside the view but hands ".pdf"
 * links to an external viewer and raises pdfCargado. When the activity comes back, onResume sees
 * that flag, starts a fresh copy of itself with the same extras and finishes this one.
 */
package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Idioma;
import com.jalnevex.estructura.NotificacionRecibida;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class visorHTML extends Activity
{
    /**
     * Intent extra keys read in onCreate. onResume writes the same keys as literals when
     * relaunching, so both spellings must stay equal.
     */
    public static final String PARAM_GUIA_PEREGRINO = "guia_peregrino";
    public static final String PARAM_NOTIFICACIONES = "notificaciones";
    private final String TAG = "visorHTML";
    /**
     * Assigned in cargarPantalla. It stays null if the activity finishes or fails before that
     * lookup, which is why onResume checks it.
     */
    WebView wv;
    private boolean guiaPeregrino;
    /**
     * Both flags default to false. When both are true, notificaciones wins in cargarPantalla.
     */
    private boolean notificaciones;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The language is applied before super.onCreate and applied again in cargarPantalla.
        MetodosComunes.establecerIdioma(this.getApplicationContext());
        super.onCreate(savedInstanceState);


        // Starts analytics and the Fabric/Crashlytics crash reporter before any content is loaded.
        MetodosComunes.initFlurry(this);
        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(this.getApplicationContext());


        Intent myIntent = getIntent();
        guiaPeregrino = myIntent.getBooleanExtra(PARAM_GUIA_PEREGRINO, false);
        notificaciones = myIntent.getBooleanExtra(PARAM_NOTIFICACIONES, false);


        // Must run before cargarPantalla, which finds the WebView by id in this layout.
        setContentView(R.layout.activity_visor_html);

        cargarPantalla();
    }


    @Override
    public void onPause()
    {
        super.onPause();

        try
        {
            // Calls WebView.onPause through reflection. Each of the four reflection failures is
            // only logged through guardarExcepcion and is not rethrown, so pausing continues.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(wv, (Object[]) null);

        }
        catch(ClassNotFoundException cnfe)
        {MetodosComunes.guardarExcepcion(cnfe , TAG);}
        catch(NoSuchMethodException nsme)
        {MetodosComunes.guardarExcepcion(nsme , TAG);}
        catch(InvocationTargetException ite)
        {MetodosComunes.guardarExcepcion(ite , TAG);}
        catch(IllegalAccessException iae)
        {MetodosComunes.guardarExcepcion(iae , TAG);}
    }

    /**
     * Raised just before the external PDF viewer is started and lowered again if no viewer exists.
     * onResume reads it to know the user is returning from a PDF, and clears it there.
     */
    private boolean pdfCargado = false;

    /**
     * The check is case-sensitive and looks only at the end of the trimmed text. "guia.pdf "
     * matches, but "guia.PDF" and "guia.pdf?v=1" do not.
     */
    private boolean urlIsPDF(String url)
    {
        return url != null && url.trim().endsWith(".pdf");
    }

    private void cargarPantalla()
    {
        // Any exception thrown while setting up or choosing the content only shows a generic error
        // toast. The activity is not finished, so the WebView stays empty.
        try
        {
            MetodosComunes.establecerIdioma(getApplicationContext());

            wv = (WebView) findViewById(R.id.wvVisorHTML);
            // JavaScript is enabled for every page shown, both local files and the generated
            // notifications page.
            wv.getSettings().setJavaScriptEnabled(true);
            // Every link the page follows passes through this client, so nothing is opened by the
            // system browser unless the code below does it.
            wv.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {

                    // The superclass result is ignored. The method always returns true, which
                    // cancels the WebView's own handling because this code does the loading
                    // itself.
                    super.shouldOverrideUrlLoading(view, url);
                    if (urlIsPDF(url)) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "application/pdf");
                        // FLAG_ACTIVITY_NO_HISTORY keeps the PDF viewer off the back stack, so
                        // leaving it returns straight here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        try {

                            // Set before startActivity so the flag is already true when onResume
                            // runs on return. If no app can show PDFs, the catch lowers it again
                            // and shows a generic error toast instead.
                            pdfCargado = true;
                            view.getContext().startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            //error opening pdf
                            pdfCargado = false;
                            Toast.makeText(visorHTML.this.getApplicationContext(), visorHTML.this.getString(R.string.errCompra_ErrorDesconocido), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Every non-PDF link is loaded in this same WebView.
                        view.loadUrl(url);
                    }

                    return true;
                }



            });


            // Reads the current language row from the database. Its code selects the language
            // folder in the asset and storage paths below.
            Idioma idioma = DatosComunes.db.seleccionarIdioma(DatosComunes.ID_IDIOMA);
            String rutaHTML;

            // The notifications page is built and loaded inside MostrarNotificaciones, so this
            // branch skips the loadUrl at the end.
            if(notificaciones)
            {
                MostrarNotificaciones();
            }
            else
            {
                // The FAQ index comes from the assets. With language code "es" the path is
                // /android_asset/preguntas_frecuentes/es/Indice.html.
                if (guiaPeregrino)
                {rutaHTML = "/android_asset/preguntas_frecuentes/" + idioma.getCodigo() + "/Indice.html";}
                else
                {
                    // For route id 9 the guide is read from the bundled assets, e.g.
                    // /android_asset/guias/9/es/Indice.html. Any other route reads from the path
                    // given by oGestionSD.
                    if(DatosComunes.ID_RUTA == 9)
                    {rutaHTML = "/android_asset/guias/" + DatosComunes.ID_RUTA + "/" + idioma.getCodigo() + "/Indice.html";}
                    else
                    {
                        rutaHTML = DatosComunes.oGestionSD.getRutaHTML(DatosComunes.ruta, idioma) + "/Indice.html";
                        File archivo = new File(rutaHTML);
                        // A missing guide file shows the errorNoGuia toast and ends the activity.
                        // The return keeps loadUrl from running after finish.
                        if(archivo.exists() == false)
                        {
                            Toast.makeText(this.getApplicationContext(), this.getString(R.string.errorNoGuia), Toast.LENGTH_SHORT).show();
                            this.finish();
                            return;
                        }
                    }
                }


                wv.loadUrl("file://" + rutaHTML);
            }




        }
        catch(Exception e)
        {Toast.makeText(this.getApplicationContext(), this.getString(R.string.errCompra_ErrorDesconocido), Toast.LENGTH_SHORT).show();}
    }

    /**
     * Builds a complete HTML document as one string and loads it into wv. The document has a fixed
     * head with inline CSS and an h1 title, then one heading/paragraph pair per received
     * notification, then the closing tags. Each piece is appended in order, so the body must come
     * after the head is closed.
     */
    private void MostrarNotificaciones()
    {
        // Notifications are loaded first, and only then listed from DatosComunes.db below.
        MetodosComunes.CargarNotificaciones(this.getApplicationContext());

        // The head holds the whole stylesheet inline. It also links a Google Fonts stylesheet,
        // which needs network access; without it, the font stack falls back to the listed system
        // fonts.
        String htmlHeader =    "<!DOCTYPE html>\n";
        htmlHeader = htmlHeader + "<html>\n";
        htmlHeader = htmlHeader + "<head>\n";
        htmlHeader = htmlHeader + "  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n";
        htmlHeader = htmlHeader + "  <title>Notificaciones</title>\n";
        htmlHeader = htmlHeader + "  <meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, maximum-scale=1.0\">\n";
        htmlHeader = htmlHeader + "  <meta http-equiv=\"cleartype\" content=\"on\">\n\n";
        htmlHeader = htmlHeader + "  <link href='https://fonts.googleapis.com/css?family=Roboto:400,700' rel='stylesheet' type='text/css'>\n";
        htmlHeader = htmlHeader + "<style type=\"text/css\">\n";
        htmlHeader = htmlHeader + "/* Reset CSS */\n";
        htmlHeader = htmlHeader + "* {z-index: 0;}\n";
        htmlHeader = htmlHeader + "html, body, div, span, object, iframe, h1, h2, h3, p, em, img, small, strong, b, i, ol, ul, li, footer, header, nav, section {margin:0;padding:0;border:0;outline:0;font-size:100%;vertical-align:genericline;background:transparent;} \n";
        htmlHeader = htmlHeader + "a:hover, a:active { outline:none; }\n";
        htmlHeader = htmlHeader + "img { border:0; max-width:100%; }\n\n\n";
        htmlHeader = htmlHeader + "html {\n";
        htmlHeader = htmlHeader + "  background:#F4F4F4;\n";
        htmlHeader = htmlHeader + "  height:100%;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "body {\n";
        htmlHeader = htmlHeader + "  font:14px/1.3em sans-serif;\n";
        htmlHeader = htmlHeader + "  font-family: 'Roboto', 'Helvetica Neue', 'Helvetica', sans-serif;\n";
        htmlHeader = htmlHeader + "  margin:0 auto;\n";
        htmlHeader = htmlHeader + "  color:#282828;\n";
        htmlHeader = htmlHeader + "  background:#F4F4F4; \n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "body.convolver {padding-top: 26px;}\n\n";
        htmlHeader = htmlHeader + "a {color:#4479fb;}\n\n";
        htmlHeader = htmlHeader + "h1 {\n";
        htmlHeader = htmlHeader + "  font-size: 22px;\n";
        htmlHeader = htmlHeader + "  line-height:1.2em;\n";
        htmlHeader = htmlHeader + "  padding: 15px 25px 15px;\n";
        htmlHeader = htmlHeader + "  margin-bottom: 0;\n";
        htmlHeader = htmlHeader + "  background:#104469;\n";
        htmlHeader = htmlHeader + "  color: #fff;\n";
        htmlHeader = htmlHeader + "  text-transform: uppercase;\n";
        htmlHeader = htmlHeader + "  font-weight: 700;\n";
        htmlHeader = htmlHeader + "  letter-spacing: .8px;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "h2 {\n";
        htmlHeader = htmlHeader + "  font-size:18px;\n";
        htmlHeader = htmlHeader + "  font-weight: 700;\n";
        htmlHeader = htmlHeader + "  letter-spacing: .3px;\n";
        htmlHeader = htmlHeader + "  line-height:1em;\n";
        htmlHeader = htmlHeader + "  margin:20px 10px 0;\n";
        htmlHeader = htmlHeader + "  padding: 20px 15px 10px;\n";
        htmlHeader = htmlHeader + "  background:#fff;\n";
        htmlHeader = htmlHeader + "  color: #104469;\n";
        htmlHeader = htmlHeader + "  text-transform: uppercase;\n";
        htmlHeader = htmlHeader + "  border-left: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  border-right: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  border-top: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  position: relative;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "h2:after {\n";
        htmlHeader = htmlHeader + "  content: \" \";\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  border-bottom: 2px solid #104469;\n";
        htmlHeader = htmlHeader + "  position: absolute;\n";
        htmlHeader = htmlHeader + "  width: 50px;\n";
        htmlHeader = htmlHeader + "  padding: 5px 0 0;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "p {\n";
        htmlHeader = htmlHeader + "  line-height:1.3em;\n";
        htmlHeader = htmlHeader + "  margin:0 10px;\n";
        htmlHeader = htmlHeader + "  padding: 10px 15px 15px;\n";
        htmlHeader = htmlHeader + "  background:#fff;\n";
        htmlHeader = htmlHeader + "  border-left: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  border-right: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "p strong {font-weight: 700;}\n\n";
        htmlHeader = htmlHeader + "img {\n";
        htmlHeader = htmlHeader + "  width: 100% !important;\n";
        htmlHeader = htmlHeader + "  height: auto !important;\n";
        htmlHeader = htmlHeader + "  clear:both;\n";
        htmlHeader = htmlHeader + "  display:block;\n";
        htmlHeader = htmlHeader + "  margin:0 auto;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "summary {\n";
        htmlHeader = htmlHeader + "  display:block;\n";
        htmlHeader = htmlHeader + "  padding:15px 10px;\n";
        htmlHeader = htmlHeader + "  font-size:13px;\n";
        htmlHeader = htmlHeader + "  color:#ddd;\n";
        htmlHeader = htmlHeader + "  line-height:1.2em;\n";
        htmlHeader = htmlHeader + "  background: rgba(0,0,0,.8);\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".boton {\n";
        htmlHeader = htmlHeader + "  background: #fff;\n";
        htmlHeader = htmlHeader + "  margin:0 10px;\n";
        htmlHeader = htmlHeader + "  padding: 5px 15px;\n";
        htmlHeader = htmlHeader + "  border-left: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  border-right: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".boton a {\n";
        htmlHeader = htmlHeader + "  border-radius:5px;\n";
        htmlHeader = htmlHeader + "  background: #f6c80d;\n";
        htmlHeader = htmlHeader + "  color: #104469;\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  font-size: 16px;\n";
        htmlHeader = htmlHeader + "  padding: 12px 0;\n";
        htmlHeader = htmlHeader + "  text-align: center;\n";
        htmlHeader = htmlHeader + "  text-decoration: none;\n";
        htmlHeader = htmlHeader + "  font-weight: 700;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".boton a:hover,\n";
        htmlHeader = htmlHeader + ".boton a:focus {\n";
        htmlHeader = htmlHeader + "  background: #104469;\n";
        htmlHeader = htmlHeader + "  color: #fff;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "iframe {\n";
        htmlHeader = htmlHeader + "  width: 100%;\n";
        htmlHeader = htmlHeader + "  height: auto;\n";
        htmlHeader = htmlHeader + "}\n\n\n";
        htmlHeader = htmlHeader + "/* cambio de elemento p a h2 */\n";
        htmlHeader = htmlHeader + "p ~ h2:before {\n";
        htmlHeader = htmlHeader + "  content: \" \";\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  border-top: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  position: absolute;\n";
        htmlHeader = htmlHeader + "  top: -20px;\n";
        htmlHeader = htmlHeader + "  left: 0;\n";
        htmlHeader = htmlHeader + "  width: 100%;\n";
        htmlHeader = htmlHeader + "}\n\n\n";
        htmlHeader = htmlHeader + "/* parrafo despues de imagen */\n";
        htmlHeader = htmlHeader + "summary + p,\n";
        htmlHeader = htmlHeader + "img + p {padding-top: 20px;}\n\n\n";
        htmlHeader = htmlHeader + ".volver {\n";
        htmlHeader = htmlHeader + "  background: rgba(255,255,255,.95); \n";
        htmlHeader = htmlHeader + "  padding: 5px 15px 3px;\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  border-bottom: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  color: #104469;\n";
        htmlHeader = htmlHeader + "  position: fixed;\n";
        htmlHeader = htmlHeader + "  top: 0;\n";
        htmlHeader = htmlHeader + "  width: 100%;\n";
        htmlHeader = htmlHeader + "  z-index: 1;\n";
        htmlHeader = htmlHeader + "  font-size: 11px;\n";
        htmlHeader = htmlHeader + "  font-weight: 700;\n";
        htmlHeader = htmlHeader + "  text-transform: uppercase;\n";
        htmlHeader = htmlHeader + "  text-decoration: none;\n";
        htmlHeader = htmlHeader + "}\n\n\n";
        htmlHeader = htmlHeader + "footer {\n";
        htmlHeader = htmlHeader + "  border-top: 3px solid #f6c80d;\n";
        htmlHeader = htmlHeader + "  margin-top: 20px;\n";
        htmlHeader = htmlHeader + "  background: #104469;\n";
        htmlHeader = htmlHeader + "  color:#eee;\n";
        htmlHeader = htmlHeader + "  text-align: center;\n";
        htmlHeader = htmlHeader + "  font-size: 11px;\n";
        htmlHeader = htmlHeader + "  letter-spacing: .5px;\n";
        htmlHeader = htmlHeader + "  padding:15px 0 10px;\n";
        htmlHeader = htmlHeader + "}\n\n\n";
        htmlHeader = htmlHeader + "/* indice */\n";
        htmlHeader = htmlHeader + ".indice {\n";
        htmlHeader = htmlHeader + "  margin:20px 10px;\n";
        htmlHeader = htmlHeader + "  padding: 0;\n";
        htmlHeader = htmlHeader + "  list-style: none;\n";
        htmlHeader = htmlHeader + "  position: relative;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".indice li {\n";
        htmlHeader = htmlHeader + "  line-height:1.3em;\n";
        htmlHeader = htmlHeader + "  margin-bottom: 15px;  \n";
        htmlHeader = htmlHeader + "  background:#fff;\n";
        htmlHeader = htmlHeader + "  border: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  border-left: none;\n";
        htmlHeader = htmlHeader + "  position: relative;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".indice li a {\n";
        htmlHeader = htmlHeader + "  border-left: 5px solid #f6c80d;\n";
        htmlHeader = htmlHeader + "  text-decoration: none;\n";
        htmlHeader = htmlHeader + "  font-size: 15px;\n";
        htmlHeader = htmlHeader + "  color: #104469;\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  padding: 15px 20px 15px 15px;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".indice li a:hover,\n";
        htmlHeader = htmlHeader + ".indice li a:focus {background: #f6c80d;}\n\n";
        htmlHeader = htmlHeader + ".indice li a:after {\n";
        htmlHeader = htmlHeader + "  content: '\\203A';\n";
        htmlHeader = htmlHeader + "  position: absolute;\n";
        htmlHeader = htmlHeader + "  right: 7px;\n";
        htmlHeader = htmlHeader + "  top: 30%;\n";
        htmlHeader = htmlHeader + "  font-size: 26px;\n";
        htmlHeader = htmlHeader + "  color: #ccc;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + ".indice li a:hover:after,\n";
        htmlHeader = htmlHeader + ".indice li a:focus:after {\n";
        htmlHeader = htmlHeader + "  color: #104469;\n";
        htmlHeader = htmlHeader + "}\n\n";
        htmlHeader = htmlHeader + "/* cambio de elemento p a ul */\n";
        htmlHeader = htmlHeader + "p ~ ul:before {\n";
        htmlHeader = htmlHeader + "  content: \" \";\n";
        htmlHeader = htmlHeader + "  display: block;\n";
        htmlHeader = htmlHeader + "  border-top: 1px solid #ECE7E7;\n";
        htmlHeader = htmlHeader + "  position: absolute;\n";
        htmlHeader = htmlHeader + "  top: -20px;\n";
        htmlHeader = htmlHeader + "  left: 0;\n";
        htmlHeader = htmlHeader + "  width: 100%;\n";
        htmlHeader = htmlHeader + "}\n\n\n";
        htmlHeader = htmlHeader + "</style>\n";
        htmlHeader = htmlHeader + "</head>\n\n";
        htmlHeader = htmlHeader + "<body>\n";

        htmlHeader = htmlHeader + "<h1>Notificaciones</h1>";

        String html = "";
        ArrayList<NotificacionRecibida> notis = DatosComunes.db.listarNotificacionesRecibidas();
        // A null or empty list gives a single h2 holding the localized no_notificaciones text and
        // no date paragraphs.
        if(notis == null || notis.size() == 0)
        {html = html + "<h2>" + this.getResources().getString(R.string.no_notificaciones) + "</h2>\n";}
        else
        {
            for(NotificacionRecibida noti: notis)
            {
                // A formatter is created for each notification using the pattern from
                // MetodosComunes.getFormatoFechaHora. getFechaFromUNIX turns the stored timestamp
                // into the Date that is formatted.
                SimpleDateFormat df = new SimpleDateFormat(MetodosComunes.getFormatoFechaHora());
                String fechaCompleta = df.format( MetodosComunes.getFechaFromUNIX(noti.getFechaHora()));
                // The message is escaped so it cannot inject markup or scripts into the page
                String mensaje = noti.getMensaje() == null ? null : TextUtils.htmlEncode(noti.getMensaje());
                // Each notification becomes an h2 with its message, followed by a p with its date.
                // The CSS above styles these as white cards, and "p ~ h2:before" draws the
                // separator between one card and the next.
                html = html + "<h2>" + mensaje + "</h2>\n";
                html = html + "<p>" + fechaCompleta + "</p>\n";
            }
        }

        // Order matters: head, then notification markup, then the closing tags.
        htmlHeader = htmlHeader + html;


        String piePagina = "</body>\n</html>";

        htmlHeader = htmlHeader + piePagina;

        // A null base URL and null history URL are passed, and the content is declared as UTF-8
        // HTML. Relative links in the generated page therefore have no base to resolve against.
        wv.loadDataWithBaseURL(null, htmlHeader, "text/html", "UTF-8", null) ;
    }



    @Override
    protected void onResume()
    {
        // super.onResume must run first. The WebView is resumed after it, undoing the reflective
        // onPause.
        super.onResume();

        // Resumes what onPause paused.
        if (wv != null)
            wv.onResume();

        // True only on return from the external PDF viewer. The activity is started afresh with
        // the same two extras under request code 1000, the flag is cleared, and this instance is
        // finished. The guide or notifications are therefore reloaded from the start rather than
        // left on the page that linked to the PDF.
        if(pdfCargado)
        {
            Intent pfIntent = new Intent()
                    .setClass(this,  visorHTML.class);
            pfIntent.putExtra("guia_peregrino", guiaPeregrino);
            pfIntent.putExtra("notificaciones", notificaciones);
            startActivityForResult(pfIntent, 1000);

            pdfCargado = false;
            this.finish();
        }
    }
}
