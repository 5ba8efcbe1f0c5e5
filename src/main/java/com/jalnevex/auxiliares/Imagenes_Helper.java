/*
 * Shows and pre-fetches images for routes, places, services, promotions and organised trips
 * through the shared Universal Image Loader. Each helper sets up that shared loader in its
 * constructor and keeps a reference to it. Route and place images are taken from the app's bundled
 * assets when they exist there, and otherwise from the server. Every load caches on disk. With
 * descarga set, an image is fetched synchronously into the cache without being shown. The Borrar
 * methods remove the same address from the memory and disk caches, so each must build its address
 * exactly as the matching load method does. Errors are recorded through MetodosComunes and never
 * reach the caller.
 */
package com.jalnevex.auxiliares;

import android.content.Context;
import android.widget.ImageView;

import com.jalnevex.api.ApiClient;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Localidad;
import com.jalnevex.estructura.Promocion;
import com.jalnevex.estructura.Ruta;
import com.jalnevex.estructura.Servicio;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class Imagenes_Helper {

    private final String TAG = "Imagenes_Helper";
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Initialises the process-wide ImageLoader with a default configuration. Every new helper,
     * including the one made by CargarImagenViajeOrganizado, calls init again.
     */
    public Imagenes_Helper(Context context) {
        try {
            this.context = context;

            // Create global configuration and initialize ImageLoader with this config
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();

            ImageLoader.getInstance().init(config);
            imageLoader = ImageLoader.getInstance();
        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG, "Imagenes_Helper");
        }
    }

    public void CargarImagenRuta(ImageView iv, Ruta ruta) {
        try {
            // Returns without touching the view when the route has no img1.
            if (ruta != null && ruta.getImg1() != null && ruta.getImg1().trim().length() != 0) {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.imagen_fondo_localidad)
                        .showImageForEmptyUri(R.drawable.imagen_fondo_localidad).showImageOnFail(R.drawable.imagen_fondo_localidad).build();

                String directorio = "fotos/r";
                // The bundled asset is looked up by the route id, but the remote image uses img1.
                // A route shipped with a photo is therefore shown offline even if img1 changes on
                // the server.
                if( GestionAlmacenamiento.existsRutaFromAsset(context, directorio, String.valueOf(ruta.getId_ruta())))
                {
                    imageLoader.displayImage("assets://" + directorio + "/" + String.valueOf(ruta.getId_ruta()), iv, options);
                }
                else
                {
                    imageLoader.displayImage(MetodosComunes.formatearURL(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_rutas/" + ruta.getImg1())), iv, options);
                }
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    public void CargarImagenLocalidad(ImageView iv, Localidad localidad, boolean descarga) {
        try {
            if (localidad != null && localidad.getImagen1() != null && localidad.getImagen1().trim().length() != 0) {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.imagen_fondo_localidad)
                        .showImageForEmptyUri(R.drawable.imagen_fondo_localidad).showImageOnFail(R.drawable.imagen_fondo_localidad).build();

                String directorio = "fotos/l";
                // For places, the asset and the remote photo share the same name, imagen1.
                if( GestionAlmacenamiento.existsRutaFromAsset(context, directorio, localidad.getImagen1()))
                {
                    imageLoader.displayImage("assets://" + GestionAlmacenamiento.getRutaFromAsset(directorio, localidad.getImagen1()), iv, options);
                }
                else if (descarga)
                {
                    // A download (of a route or its maps) fetches and caches it now, as CargarImagenServicio does
                    imageLoader.loadImageSync(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_localidades/" + localidad.getImagen1()), options);
                }
                else
                {
                    // This address skips formatearURL, unlike routes and services.
                    // BorrarImagenLocalidad builds its cache key the same way, so the two stay
                    // matched.
                    imageLoader.displayImage(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_localidades/" + localidad.getImagen1()), iv, options);
                }
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    public void BorrarImagenLocalidad(Localidad localidad) {
        try {
            // Removing the entry from both caches makes the next CargarImagenLocalidad download
            // the photo again.
            if (localidad != null && localidad.getImagen1() != null && localidad.getImagen1().trim().length() != 0) {
                String url = ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_localidades/" + localidad.getImagen1());
                MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
                DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    public void CargarImagenServicio(ImageView iv, Servicio servicio, int num_imagen, boolean descarga) {
        String ruta_imagen = null;
        try {
            if (servicio != null) {
                // Only images 1 to 4 exist. Any other number leaves ruta_imagen null, so nothing
                // is loaded.
                switch (num_imagen) {
                    case 1:
                        ruta_imagen = servicio.getUrlImagen1();
                        break;
                    case 2:
                        ruta_imagen = servicio.getUrlImagen2();
                        break;
                    case 3:
                        ruta_imagen = servicio.getUrlImagen3();
                        break;
                    case 4:
                        ruta_imagen = servicio.getUrlImagen4();
                        break;
                }

                if (ruta_imagen != null && ruta_imagen.length() != 0) {
                    // Imagen de fondo según el tipo de servicio
                    int imagenFondo = R.drawable.imagen_fondo_servicio;
                    // Services of type 1, 2, 4 and 5 get their own placeholder; every other type
                    // keeps the generic service placeholder.
                    switch (servicio.getId_tipo()) {
                        case 1:
                            imagenFondo = R.drawable.imagen_fondo_alojamiento;
                            break;
                        case 2:
                            imagenFondo = R.drawable.imagen_fondo_punto_interes;
                            break;
                        case 5:
                            imagenFondo = R.drawable.imagen_fondo_aviso_importante;
                            break;
                        case 4:
                            imagenFondo = R.drawable.imagen_fondo_oficina_turismo;
                            break;
                    }

                    DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheOnDisk(true).showImageOnLoading(imagenFondo)
                            .showImageForEmptyUri(imagenFondo).showImageOnFail(imagenFondo).build();

                    // loadImageSync blocks the calling thread until the image is fetched and
                    // cached, and iv is not used. This path is only suitable off the main thread.
                    if (descarga) {
                        imageLoader.loadImageSync(MetodosComunes.formatearURL(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_servicios/" + ruta_imagen)),
                                options);
                    } else {
                        imageLoader.displayImage(MetodosComunes.formatearURL(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_servicios/" + ruta_imagen)), iv,
                                options);
                    }
                }
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    public void BorrarImagenServicio(Servicio servicio, int num_imagen) {

        String ruta_imagen = null;
        try {
            if (servicio != null) {
                switch (num_imagen) {
                    case 1:
                        ruta_imagen = servicio.getUrlImagen1();
                        break;
                    case 2:
                        ruta_imagen = servicio.getUrlImagen2();
                        break;
                    case 3:
                        ruta_imagen = servicio.getUrlImagen3();
                        break;
                    case 4:
                        ruta_imagen = servicio.getUrlImagen4();
                        break;
                }
                if (ruta_imagen != null && ruta_imagen.length() != 0) {
                    if (ruta_imagen != null && ruta_imagen.trim().length() != 0) {
                        // The key passes through formatearURL, as in CargarImagenServicio, so it
                        // matches the address that was cached.
                        String url = MetodosComunes.formatearURL(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_servicios/" + ruta_imagen));
                        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
                        DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
                    }
                }
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }
    }

    public void CargarImagenPromocion(ImageView iv, Promocion promocion) {
        try {
            if (promocion != null) {
                // Only disk caching is set, with no placeholder. The view shows nothing special
                // while loading or on failure.
                DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheOnDisk(true).build();
                imageLoader.displayImage(MetodosComunes.formatearURL(ApiClient.url("https://www.guia-peregrino.example/documentos/fotos_patrocinadores/"
                        + promocion.getImagen_patrocinador())), iv, options);
            }
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, TAG);
        }

    }

    /**
     * Shows an organised trip's photo; url is the photo's address as the server gives it.
     */
    public static void CargarImagenViajeOrganizado(ImageView iv, String url) {
        // This static method builds a fresh helper from the view's context to reach the shared
        // loader.
        Imagenes_Helper helper = new Imagenes_Helper(iv.getContext());
        try {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheOnDisk(true).build();
            helper.imageLoader.displayImage(MetodosComunes.formatearURL(url), iv, options);
        } catch (Exception ex) {
            MetodosComunes.guardarExcepcion(ex, helper.TAG);
        }
    }

}
