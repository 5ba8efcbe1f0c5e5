/*
 * Builds and checks file paths in the app's external files folder, reads bitmaps and free space
 * there, and reads images bundled in the app's assets. EstadoTarjeta must be called first. It sets
 * rutaSD and the availability flags, and until then sdDisponible is false, so every getRuta
 * overload returns null. Each stored item lives in a one-letter subfolder (r, p, l, s, g, tmp)
 * named after its id. The private getRuta creates those subfolders on demand. The existeFichero
 * and getImagen overloads reuse the same paths, so a file is always looked up where it was placed.
 * The static asset helpers need no instance state.
 */
package com.jalnevex.auxiliares;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Idioma;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Promocion;
import com.jalnevex.estructura.Ruta;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class GestionAlmacenamiento {

    static final String TAG = "GestionAlmacenamiento";
    private Context contexto;
    /**
     * Set by EstadoTarjeta from getExternalFilesDir(null); it stays null until then.
     */
    private File rutaSD; // Ruta de memoria externa
    private boolean sdDisponible; // Disponibilidad de memoria externa
    private boolean sdAccesoEscritura; // Acceso de lectura /escritura

    public GestionAlmacenamiento(Context contexto) {
        this.contexto = contexto;
    }

    public boolean isSdDisponible() {
        return sdDisponible;
    }

    public boolean isSdAccesoEscritura() {
        return sdAccesoEscritura;
    }

    /**
     * Returns the external files folder plus the given subfolder, always ending in a separator,
     * for example "/x/files/r/". It creates both levels if they are missing. It returns null when
     * storage is unavailable or a folder cannot be created, and every caller checks for that null.
     */
    private String getRuta(String directorio) {
        String ruta = null;

        if (sdDisponible) {

            // Carpeta de ficheros de la aplicación en la memoria externa
            ruta = rutaSD.getAbsolutePath() + File.separator;

            if (!crearCarpeta(ruta))
                return null;

            ruta += directorio + File.separator;

            if (!crearCarpeta(ruta))
                return null;
        }

        return ruta;
    }

    /**
     * Builds g/<route id>/<language code>, creating each level, for example "/x/files/g/12/es".
     * The route id is appended straight after the separator left by getRuta; the language code
     * gets an explicit "/".
     */
    public String getRutaHTML(Ruta ruta, Idioma idioma) {

        String res = GestionAlmacenamiento.this.getRuta("g");
        if (res == null) return null;
        File carpeta = new File(res);
        if (!carpeta.isDirectory()) {
            carpeta.mkdir();
        }

        res += res == "" ? "" : String.valueOf(ruta.getId_ruta());
        carpeta = new File(res);
        if (!carpeta.isDirectory()) {
            carpeta.mkdir();
        }

        res += res == "" ? "" : "/" + idioma.getCodigo();
        carpeta = new File(res);
        if (!carpeta.isDirectory()) {
            carpeta.mkdir();
        }

        return res;
    }

    /**
     * The route id itself is the file name, with no extension, for example ".../r/12".
     */
    public String getRuta(Ruta ruta) {
        String res = GestionAlmacenamiento.this.getRuta("r"); // ruta
        if (res != null) res += String.valueOf(ruta.getId_ruta());
        return res;
    }

    public String getRuta(Promocion promocion) {
        String res = GestionAlmacenamiento.this.getRuta("p"); // promociones
        if (res != null) res += String.valueOf(promocion.getId_promocion());
        return res;
    }

    public String getRuta(Localidad localidad) {
        String res = GestionAlmacenamiento.this.getRuta("l");  // localidad
        if (res != null) {
            res += String.valueOf(localidad.getId_localidad());
        }
        return res;
    }

    /**
     * One file per service image, named idServicio_pos; for example, service 7 at position 2 is
     * ".../s/7_2".
     */
    public String getRuta(int idServicio, int pos) {
        String res = GestionAlmacenamiento.this.getRuta("s"); // servicio
        if (res != null) res += String.valueOf(idServicio) + "_" + String.valueOf(pos);
        return res;
    }

    /**
     * A random UUID gives every call a new file name in tmp, so temporary files never collide.
     */
    public String getRutaTmp() {
        String res = GestionAlmacenamiento.this.getRuta("tmp"); // tmp
        if (res != null) res += UUID.randomUUID().toString();
        return res;
    }

    /**
     * Unlike the other paths, this one sits at the root of external storage, in an osmdroid
     * folder. mkdirs also creates missing parents. The result of mkdirs is ignored, so the path is
     * returned even if the folder was not made.
     */
    public String getRutaOSM() {
        String ruta = null;
        File directorio;

        if (sdDisponible) {
            // Ruta Principal
            File ruta_sd = Environment.getExternalStorageDirectory();
            ruta = ruta_sd.getAbsolutePath() + "/osmdroid/";

            directorio = new File(ruta);
            directorio.mkdirs();
        }

        return ruta;
    }

    public boolean existeFichero(Ruta ruta) {
        return existeFichero(getRuta(ruta));
    }

    public boolean existeFichero(Localidad localidad) {
        return existeFichero(getRuta(localidad));
    }

    public boolean existeFichero(int idServicio, int pos) {
        return existeFichero(getRuta(idServicio, pos));
    }

    /**
     * A null path, which means storage is unavailable, counts as no file.
     */
    boolean existeFichero(String ruta) {
        if (ruta == null) return false;
        File fichero = new File(ruta);
        return fichero.exists();
    }

    /**
     * Returns null when the path is null, the file is missing or cannot be decoded, or decodeFile
     * throws.
     */
    public Bitmap getImagen(Ruta ruta) {
        Bitmap bitmap = null;
        try {
            bitmap = MetodosComunes.decodeFile(getRuta(ruta));
        } catch (Exception ex) {
            bitmap = null;
        }
        return bitmap;
    }

    public Bitmap getImagen(Localidad localidad) {
        Bitmap bitmap = null;
        try {
            bitmap = MetodosComunes.decodeFile(getRuta(localidad));
        } catch (Exception ex) {
            bitmap = null;
        }
        return bitmap;
    }

    public Bitmap getImagen(int idServicio, int pos) {
        Bitmap bitmap = null;
        try {
            bitmap = MetodosComunes.decodeFile(getRuta(idServicio, pos));
        } catch (Exception ex) {
            bitmap = null;
        }
        return bitmap;
    }

    @SuppressLint("NewApi")
    public double getEspacioTotal() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Converts to whole megabytes, truncating through long division before the result becomes
        // a double. For example, 1,000,000 blocks of 4096 bytes gives 3906, not 3906.25.
        double total = (long) stat.getBlockCount() * (long) stat.getBlockSize() / 1024 / 1024;

        return total;
    }

    @SuppressLint("NewApi")
    double getEspacioDisponible() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        double disponible = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize() / 1024 / 1024;

        return disponible;
    }

    /**
     * espacio is in bytes and is cut down to whole megabytes before the comparison. For example,
     * 5,000,000 bytes becomes 4 MB. The result is true only when that number is strictly below the
     * free megabytes.
     */
    public boolean hayEspacioSD(int espacio) {
        boolean res = false;
        int espacioNecesario = espacio / 1024 / 1024;
        double disponible = getEspacioDisponible();
        if (espacioNecesario < disponible) {
            res = true;
        }
        return res;
    }

    /**
     * Creates just the last folder level with mkdir, so it fails if the parent does not exist;
     * getRuta creates the levels in order for this reason.
     */
    boolean crearCarpeta(String carpeta) {
        File fichero = new File(carpeta);
        if (fichero.exists()) {
            return true;
        } else {
            return fichero.mkdir();
        }
    }

    /**
     * Must run before any path method. It also refreshes the flags when storage is mounted or
     * removed while the app runs.
     */
    @SuppressLint("NewApi")
    public void EstadoTarjeta() {
        // Obtenemos la ruta de memoria externa
        rutaSD = contexto.getExternalFilesDir(null);
        // Obtenemos el estado de la memoria externa
        String estadoSD = Environment.getExternalStorageState();

        if (estadoSD.equals(Environment.MEDIA_MOUNTED)) {
            // Tenemos acceso de escritura
            sdDisponible = true;
            sdAccesoEscritura = true;
        } else if (estadoSD.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            // Tenemos acceso de lectura
            sdDisponible = true;
            sdAccesoEscritura = false;
        } else {
            // No hay tarjeta de memoria
            sdDisponible = false;
            sdAccesoEscritura = false;
        }

        // The return value is not used.
        Environment.isExternalStorageRemovable();

    }

    public static Bitmap getBitmapFromAsset(Context context, String directorio, String strName) 
    {
        String ruta = getRutaFromAsset(directorio, strName);
    	
    	return getBitmapFromAsset( context,  ruta);
    }
    /**
     * Returns null when the asset cannot be opened or read; the IOException is swallowed.
     */
    public static Bitmap getBitmapFromAsset(Context context, String ruta) 
    {
        Bitmap bitmap=null;
        
        AssetManager assets = context.getAssets();
        InputStream istr;
        
        try 
        {
            istr = assets.open(ruta);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } 
        catch (IOException e) 
        {
        }

        return bitmap;

    }
    
    /**
     * Opening the stream is the existence test. The stream is closed in finally whether or not the
     * open succeeded.
     */
    public static boolean existsRutaFromAsset(Context context, String directorio, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream stream = null;
        boolean existe = false;
        String ruta = getRutaFromAsset(directorio, strName);
        
        try {
                stream = assetManager.open(ruta);
                existe = true; 
               
        } catch (IOException ex) {
                existe = false;                
        } finally {
                try { if (stream != null) stream.close(); }
                catch (Exception e) {}
        }
        return existe;
    }
    
    /**
     * Joins directory and name with "/"; for example, ("fotos/l", "a.jpg") gives "fotos/l/a.jpg".
     * An empty directory returns the name alone.
     */
    public static String getRutaFromAsset(String directorio, String strName)
    {
    	String ruta = directorio;
    	ruta += ( (directorio.equals("") )? "" : "/");
    	ruta += strName;
    	
    	return ruta;
    }
}
