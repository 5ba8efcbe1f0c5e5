/*
 * Downloads map tiles into the local tile cache, either around every stored point of a route's
 * tracks or over one fixed latitude/longitude box, and reports progress and error counts to a
 * Handler. downloadAreaAsync starts a DownloadingTask, whose background work runs downloadArea.
 * That method reads tracks and points from DatosComunes.db and calls descargarZonaMapa for each
 * point. descargarZonaMapa turns the point into a bounding box, walks every tile of each zoom
 * level inside it and calls loadTile, which skips cached files and otherwise fetches over HTTP and
 * writes through the TileWriter. The offscreen MapView built in the constructor supplies the tile
 * source and zoom limits used throughout.
 */
package com.jalnevex.auxiliares;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnevex.api.ApiClient;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Track;
import com.jalnevex.estructura.TrackRuta;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.osmdroid.http.HttpClientFactory;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.StreamUtils;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.MyMath;
import org.osmdroid.views.MapView;

public class DescargaMapasOSM {
	/**
	 * Writes downloaded tile bytes into the cache; the single instance is shared by every loadTile
	 * call.
	 */
	private final TileWriter mTileWriter;
	private MapView map;
	private  final  Context contexto;
	private final MapView mMapView;
	private final Handler gestor;
	private final int idRuta;
	private final String TAG = "CacheManager";
	/**
	 * Taken from the offscreen MapView; descargarZonaMapa reads its tile source and needs it to be
	 * an OnlineTileSourceBase to download anything.
	 */
	private final MapTileProviderBase mTileProvider;

    /**
     * When true, downloadArea ignores the route and downloads the fixed box; it is read on the
     * background thread, so it must be set before downloadAreaAsync is called.
     */
    public boolean descargarSpain;
    

	/**
	 * The MapView is never shown; it exists so the tile provider, default tile source and min/max
	 * zoom levels can be borrowed by the tasks below.
	 */
	public DescargaMapasOSM(Context pContexto, Handler pGestor, int pIdRuta) {

		gestor = pGestor;
		idRuta=pIdRuta;
		contexto=pContexto;
		mMapView = new MapView(contexto, null);
		mMapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
		mTileProvider = mMapView.getTileProvider();
		mTileWriter = new TileWriter();
	}

	/**
	 * Standard Web Mercator tile indexing: x grows eastward and y grows southward. For example,
	 * lat 0, lon 0 at zoom 1 gives x = floor(180/360*2) = 1 and y = floor((1 - ln(0+1)/π)/2*2) =
	 * 1, so the result is tile (1,1).
	 */
	Point getMapTileFromCoordinates(final double aLat, final double aLon,
			final int aZoom) {
		int xtile = (int) Math.floor((aLon + 180) / 360 * (1 << aZoom));
		int ytile = (int) Math
				.floor((1 - Math.log(Math.tan(Math.PI * aLat / 180)
						+ 1 / Math.cos(Math.PI * aLat / 180))
						/ Math.PI)
						/ 2 * (1 << aZoom));
		return new Point(xtile, ytile);
	}

	File getFileName(ITileSource pTileSource, MapTile pTile) {
		// loadTile tests this file's existence to decide whether a tile is already cached, so this
		// path is what makes repeated downloads skip finished tiles.
		final File f = new File(OpenStreetMapTileProviderConstants.TILE_PATH_BASE, pTileSource.getTileRelativeFilenameString(pTile) + ".tile");
		return f;
	}

    /**
     * Sends only the running error total; progress messages put -1 under the same key, which lets
     * the receiver tell the two kinds apart.
     */
    private void DevolverErrores(int contErrores) {
        Bundle datos=new Bundle();
        Message mensaje=new Message();

        if(gestor!=null){
            datos.putInt("contErrores", contErrores);
            mensaje.setData(datos);
            gestor.sendMessage(mensaje);
        }
    }

    /**
     * A value of -1 means "not updated in this message"; each caller fills only the counters it
     * changes and leaves the rest at -1.
     */
    private void DevolverProgreso(int progresoTracks, int progresoPuntos, int progresoZoom, int progresoTiles, int maxTracks, int maxPuntos, int maxZoom, int progreso){
		Bundle datos=new Bundle();
		Message mensaje=new Message();

		if(gestor!=null){
			datos.putInt("contErrores", -1);
			datos.putInt("progresoTracks", progresoTracks);
			datos.putInt("progresoPuntos", progresoPuntos);
			datos.putInt("progresoZoom", progresoZoom);
			datos.putInt("progresoTiles", progresoTiles);
			datos.putInt("maxTracks", maxTracks);
			datos.putInt("maxPuntos", maxPuntos);
			datos.putInt("maxZoom", maxZoom);
			datos.putInt("progreso", progreso);

			mensaje.setData(datos);
			gestor.sendMessage(mensaje);
		}
	}

    /**
     * Returns {minLat, minLon, maxLat, maxLon}, a box whose edges lie pDistanceInMeters from the
     * centre in each direction, so the box is twice that wide.
     */
    private double[] getCoordenadasEnMetros(double pLatitude, double pLongitude, int pDistanceInMeters){
        // Get the lat/long span around the given lat/long.
        // Approximate km per longitude degree at equator:
        final double mKmPerLongDegAtEq = 110.572833;
        // Approximate km per latitude degree:
        final double mKmPerLatDeg = 110.574235;
        final double halfDistKm = pDistanceInMeters / 1000.0;

        // Longitude degrees shrink with cos(latitude). With 1000 m, the latitude delta is
        // 1/110.574235 ≈ 0.00904°; the longitude delta is the same at the equator and ≈ 0.01809°
        // at lat 60, where cos = 0.5.
        final double kmPerLongDegAtLat = (mKmPerLongDegAtEq * Math.cos(Math
                .toRadians(pLatitude)));
        // Get the number of degrees the distance corresponds to.
        final double deltaLatitude = halfDistKm / mKmPerLatDeg;
        final double deltaLongitude = halfDistKm / kmPerLongDegAtLat;
        // Compute lat/long span of the area.
        final double minLatitude = pLatitude - deltaLatitude;
        final double minLongitude = pLongitude - deltaLongitude;
        final double maxLatitude = pLatitude + deltaLatitude;
        final double maxLongitude = pLongitude + deltaLongitude;

        double[] coordenadas=new double[4];
        coordenadas[0]=minLatitude;
        coordenadas[1]=minLongitude;
        coordenadas[2]=maxLatitude;
        coordenadas[3]=maxLongitude;
        return coordenadas;
    }

    /**
     * Returns true when the tile is already on disk or was fetched and saved; every failure path
     * logs and returns false, and descargarZonaMapa counts each false as one error.
     */
    boolean loadTile(final OnlineTileSourceBase pTileSource,final MapTile pTile) {
		InputStream in = null;
		OutputStream out = null;
		final File file = getFileName(pTileSource, pTile);

        if (file.exists())
			return true;

		try {
			// The source URL is passed through ApiClient.url before the request is made.
			final String tileURLString = ApiClient.url(pTileSource.getTileURLString(pTile));

            HttpClient client = HttpClientFactory.createHttpClient();
            HttpUriRequest head = new HttpGet(tileURLString);
            HttpResponse response = client.execute(head);
            StatusLine responseStatus = response.getStatusLine();

			final int status = responseStatus.getStatusCode();
			// Any status other than 200 is treated as a failed tile.
			if (status != 200) {
				Log.w("BONUSPACK",
						"Problem downloading MapTile: " + pTile + " HTTP response: "
								+ responseStatus);
				client.getConnectionManager().shutdown();
				return false;
			}
			final HttpEntity entity = response.getEntity();
			if (entity == null) {
				Log.w("BONUSPACK","No content downloading MapTile: " + pTile);
				return false;
			}
			in = entity.getContent();

			// The whole response body is buffered in memory first, so saveFile receives a complete
			// in-memory stream.
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 8192);
			StreamUtils.copy(in, out);
			out.flush();

			final byte[] data = dataStream.toByteArray();
			final ByteArrayInputStream byteStream = new ByteArrayInputStream(
					data);

			mTileWriter.saveFile(pTileSource, pTile, byteStream);
			byteStream.reset();

			return true;
		} catch (final UnknownHostException e) {
			Log.w("BONUSPACK",
					"UnknownHostException downloading MapTile: " + pTile + " : "
							+ e);
			return false;
		} catch (final FileNotFoundException e) {
			Log.w("BONUSPACK", "Tile not found: " + pTile + " : " + e);
			return false;
		} catch (final IOException e) {
			Log.w("BONUSPACK",
					"IOException downloading MapTile: " + pTile + " : " + e);
			return false;
		} catch (final Throwable e) {
			Log.e("BONUSPACK", "Error downloading MapTile: " + pTile, e);
			return false;
		} finally {
			// Runs on every path, including the early returns, so the input and output streams are
			// always closed.
			StreamUtils.closeStream(in);
			StreamUtils.closeStream(out);
		}
	}

	/**
	 * @param zoomMin
	 * @param zoomMax
	 * @return total number of tiles
	 */
	public int possibleTilesInArea(BoundingBoxE6 bb, int zoomMin, int zoomMax) {
		// Sums width*height of the tile rectangle at each zoom level. For example, a box inside
		// one tile at zooms 0 to 2 adds 1 per level, for 3 in total.
		int total = 0;
		int zoomLevel;

		for (zoomLevel = zoomMin; zoomLevel <= zoomMax; zoomLevel++) {
			final Point mLowerRight = getMapTileFromCoordinates(
					bb.getLatSouthE6() * 1E-6, bb.getLonEastE6() * 1E-6,
					zoomLevel);
			final Point mUpperLeft = getMapTileFromCoordinates(
					bb.getLatNorthE6() * 1E-6, bb.getLonWestE6() * 1E-6, zoomLevel);
			final int height = (1 + mLowerRight.y - mUpperLeft.y);
			final int width = (1 + mLowerRight.x - mUpperLeft.x);

			final int nbTilesForZoomLevel = width * height;
			total += nbTilesForZoomLevel;
		}
		return total;
	}

	String zoomMessage(int zoomLevel, int pZoomMin, int pZoomMax){
		return "Handling zoom level: " + zoomLevel + " (from " + pZoomMin + " to " + pZoomMax + ")" ;
	}

	/**
	 * The minimum zoom passed is 0; CacheManagerTask then clamps both ends to the MapView's
	 * supported range before the task runs.
	 */
	public void downloadAreaAsync(Context ctx, BoundingBoxE6 bb, int zoomMax, int zoomP, int zoomPKM0){
		final CacheManagerTask task = new DownloadingTask(ctx,bb, 0, zoomMax, zoomP, zoomPKM0);
		task.execute();
	}

	public long currentCacheUsage(){
        // Walks the whole tile base directory recursively on each call.
        return directorySize(OpenStreetMapTileProviderConstants.TILE_PATH_BASE);
    }
	public long cacheCapacity(){
		// 600 × 1024 × 1024 bytes, i.e. 600 MiB.
		return 629145600L;
	}

	/**
	 * Computes the size of a local storage directory
	 */

    public long directorySize(File pDirectory) {
        long usedCacheSpace = 0;

        final File[] z = pDirectory.listFiles();
        if (z != null) {
            for (final File file : z) {
                if (file.isFile()) {
                    usedCacheSpace += file.length();
                } else if (file.isDirectory()) {
                    usedCacheSpace += directorySize(file);
                }
            }
        }

        return usedCacheSpace;
    }


    /**
     * Holds the area and the clamped zoom range shared by concrete tasks, plus a cancellable
     * progress dialog whose cancel sets isCancelled for the running task.
     */
    abstract class CacheManagerTask extends AsyncTask<Object, Integer, Integer> {
        final Context mCtx;
        final ProgressDialog mProgressDialog;
        final BoundingBoxE6 mBB;
        final int mZoomMin;
        final int mZoomMax;

        public CacheManagerTask(Context pCtx, BoundingBoxE6 pBB, int pZoomMin, int pZoomMax) {
            mCtx = pCtx;
            mProgressDialog = createProgressDialog(pCtx);
            mBB = pBB;
            // Clamping means the stored range never exceeds what the tile source behind mMapView
            // supports.
            mZoomMin = Math.max(pZoomMin, mMapView.getMinZoomLevel());
            mZoomMax = Math.min(pZoomMax, mMapView.getMaxZoomLevel());
        }

        ProgressDialog createProgressDialog(Context pCtx) {
            final ProgressDialog pd = new ProgressDialog(pCtx);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) sets the task's cancelled flag; descargarZonaMapa polls
                    // isCancelled after each tile and stops there.
                    cancel(true);
                }
            });
            return pd;
        }

        @Override
        protected void onProgressUpdate(Integer... count) {
            // Expects count[0] to be the progress value and count[1] the zoom level being handled.
            mProgressDialog.setProgress(count[0]);
            mProgressDialog.setMessage(zoomMessage(count[1], mZoomMin, mZoomMax));
        }
    }

	/**
	 * Carries two per-point values; downloadArea chooses between them by each point's arrival
	 * flag.
	 */
	class DownloadingTask extends CacheManagerTask{
		int zoomP;
		int zoomPKM0;

		@Override
		protected void onPreExecute() { }

		@Override
		protected void onPostExecute(Integer result) {

		}

		@Override
		protected Integer doInBackground(Object... params) {
			// The returned error count reaches onPostExecute, which does nothing with it.
			return downloadArea();
		}

		public DownloadingTask(Context pCtx, BoundingBoxE6 pBB, int pZoomMin, int pZoomMax, int zoomP, int zoomPKM0) {
			super(pCtx, pBB, pZoomMin, pZoomMax);

			this.zoomP=zoomP;
			this.zoomPKM0=zoomPKM0;
		}

		int downloadArea() {
			int errors=0;
			int cont=0;
			int zoom=0;
			int contTotal = 0;
			float progreso = 0;
			ArrayList<Track> trackRuta;
			ArrayList<TrackRuta> datosTrackRuta;

			try {
				if(descargarSpain){
					// Latitude and longitude of 0,0 are the signal that makes descargarZonaMapa
					// use the fixed box.
					errors+=descargarZonaMapa(0, 0, 0, mZoomMax);
				}else{
					contTotal = DatosComunes.db.seleccionarContTrackTrutas(idRuta);
					// This is float division, so a count of zero yields Infinity instead of
					// throwing.
					progreso = (float)100/contTotal;
					trackRuta=DatosComunes.db.listarTracksRuta(idRuta);
					if(trackRuta!=null){
						for(int x=0;x<trackRuta.size();x++){
                            // Track progress is reported as position x+1 out of the list size.
                            DevolverProgreso(x + 1, -1, -1, -1, trackRuta.size(), -1, -1, -1);

							datosTrackRuta=DatosComunes.db.listarTrackRuta(idRuta, trackRuta.get(x).getId_track());
							if(datosTrackRuta!=null){
								for(int i=0;i<datosTrackRuta.size();i++){
                                    DevolverProgreso(-1, i + 1, -1, -1, -1, datosTrackRuta.size(), -1, -1);
                                    //todo: Hay que darle una vuelta al sistema de grabación de zoom
                                    switch(datosTrackRuta.get(i).getPunto_llegada()) {
                                        case -1:
                                            zoom = this.zoomP;
                                            break;
                                        case 0:
                                            zoom = this.zoomPKM0;
                                            break;
                                        case 1:
                                            zoom = this.zoomP;
                                            break;
                                    }
                                    if (datosTrackRuta.get(i) != null) {
                                        // The chosen value is what descargarZonaMapa receives as
                                        // pDistanceInMeters, so it sets the half-width of the box
                                        // around the point.
                                        errors += descargarZonaMapa(datosTrackRuta.get(i).getLatitud(), datosTrackRuta.get(i).getLongitud(), zoom, mZoomMax);
                                    }
                                    // Sent after every point with the cumulative total, so the
                                    // receiver always sees the latest count.
                                    DevolverErrores(errors);
									cont++;
								}
							}
						}
                    }
				}
				// The 100% message is reached only when no exception occurred, because it sits
				// inside the try block.
				DevolverProgreso(-1, -1, -1, -1, -1, -1, -1, 100);
			} catch (Exception e) {
				MetodosComunes.tratarExcepcion(e, TAG, "downloadArea");
			} finally{
				map=null;
			}
			return errors; //returns the number of errors
		}


        /**
         * Returns the number of tiles that failed for this one area. Cancellation returns early
         * with the count so far, and any exception is logged and also returns the count so far.
         */
        private int descargarZonaMapa(double pLatitude, double pLongitude, int pDistanceInMeters, int pZoomMax) {
            double[] coordenadas;
            int errors=0;

            try{
                if((pLatitude==0)&&(pLongitude==0)){
                    coordenadas=new double[4];
                    coordenadas[0]=36.264936;
                    coordenadas[1]=-9.505268;
                    coordenadas[2]=43.850310;
                    coordenadas[3]=3.150765;
                }else{
                    coordenadas=getCoordenadasEnMetros(pLatitude, pLongitude, pDistanceInMeters);
                }
                // osmdroid's BoundingBoxE6 takes (north, east, south, west), which is why the max
                // values come first.
                final BoundingBoxE6 bb = new BoundingBoxE6(coordenadas[2], coordenadas[3], coordenadas[0], coordenadas[1]);

                if (!(mTileProvider.getTileSource() instanceof OnlineTileSourceBase)) {
                    Log.e("BONUSPACK","TileSource is not an online tile source");
                } else {
                    final OnlineTileSourceBase tileSource = (OnlineTileSourceBase)mTileProvider.getTileSource();
                    BoundingBoxE6 mBB = bb;

                    int zoomAnt=0;
                    int tileCounter = 0;
                    int tileCounterZoom = 0;

                    // The loop always starts at zoom 0, whatever mZoomMin holds, and runs through
                    // pZoomMax inclusive.
                    for (int zoomLevel = 0; zoomLevel <= pZoomMax; zoomLevel++) {
                        DevolverProgreso(-1, -1, zoomLevel, -1, -1, -1, mZoomMax, -1);
                        // Resets the per-level tile counter when the level changes; at level 0 it
                        // already starts at 0.
                        if(zoomAnt!=zoomLevel){
                            zoomAnt=zoomLevel;
                            tileCounterZoom=0;
                        }

                        // South-east gives the lower-right tile and north-west gives the
                        // upper-left tile, because tile y increases southward; this keeps both
                        // loops ascending.
                        final Point mLowerRight = getMapTileFromCoordinates(1E-6 * mBB.getLatSouthE6(), 1E-6 * mBB.getLonEastE6(), zoomLevel);
                        final Point mUpperLeft = getMapTileFromCoordinates(1E-6 * mBB.getLatNorthE6(), 1E-6 * mBB.getLonWestE6(), zoomLevel);

                        final int mapTileUpperBound = 1 << zoomLevel;

                        for (int y = mUpperLeft.y; y <= mLowerRight.y; y++) {
                            for (int x = mUpperLeft.x; x <= mLowerRight.x; x++) {
                                // Wraps indices into [0, 2^zoom). For example, x = -1 at zoom 2
                                // becomes tile 3.
                                final int tileY = MyMath.mod(y, mapTileUpperBound);
                                final int tileX = MyMath.mod(x, mapTileUpperBound);
                                final MapTile tile = new MapTile(zoomLevel, tileX, tileY);

                                if (!loadTile(tileSource, tile)){
                                    errors++;
                                }
                                tileCounter++;
                                tileCounterZoom++;

                                // Polled once per tile, so a cancel takes effect after the tile
                                // currently loading finishes.
                                if (isCancelled()){
                                    return errors;
                                }

                                // Reports the number of tiles handled so far at this zoom level.
                                DevolverProgreso(-1, -1, zoomLevel, tileCounterZoom, -1, -1, -1, -1);
                            }
                        }
                    }
                }
            } catch(Exception e) {
                MetodosComunes.tratarExcepcion(e, "CacheManager", "descargarZonaMapa");
            }
            return errors;
        }
    }
}
