package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevex.auxiliares.DescargaMapasOSM;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>
 * Descarga de mapas
 * </p>
 * <p>
 * Aquí descargamos los mapas que hay asociados al idRuta para mostrarlos en la
 * vista Mapa
 * </p>
 */
public class DescargaMapas extends Activity {

	/**
	 * Componente para descargar los mapas
	 */
	DescargaMapasOSM objDescargaMapasOSM;

	/**
	 * Tile cache root on external storage, used to show the size and to delete the tiles.
	 */
	File dirOSMDroid;
	EditText txtMaxLevel;

	/**
	 * Notice for a zoom field that is empty or not a number.
	 */
	private static final String ZOOM_NO_VALIDO = "Valor de zoom no válido";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.descarga_mapas);

		// Mostramos todos los datos necesarios
		MostrarPantalla();

	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including back, uses the right_in/right_out animation.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 
	 * Mostramos todos los datos necesarios para comenzar a trabajar, como las
	 * opciones por defecto
	 * 
	 */
	private void MostrarPantalla() {

		try {

			txtMaxLevel = ((EditText) findViewById(R.id.txtMaxLevel));

			EditText txtDistanciaKM0 = (EditText) findViewById(R.id.txtZoomKm0);

			EditText txtDistanciaP = (EditText) findViewById(R.id.txtZoomP);

			View llProgreso = findViewById(R.id.llProgreso);
			llProgreso.setVisibility(View.GONE);

			dirOSMDroid = new File(Environment.getExternalStorageDirectory()
					+ "/osmdroid/tiles");

			// Form defaults: maximum zoom 16, and 1500 and 1000 for the two fields passed to
			// downloadAreaAsync as zoomPKM0 and zoomP.
			txtMaxLevel.setText(String.valueOf(16));

			txtDistanciaKM0.setText(String.valueOf(1500));

			txtDistanciaP.setText(String.valueOf(1000));

			MostrarTamanioMapas();

		} catch (Exception e) {
		}
	}

	private void MostrarTamanioMapas() {

		// Obtenemos el tamaño actual de los mapas y lo mostramos
		Long size = getSize(dirOSMDroid);
		TextView lblTamanioActual = (TextView) findViewById(R.id.lblTamanioActual);
		lblTamanioActual.setText("Tamaño actual de los mapas: "
				+ getReadableSize(size));

	}
	
	public void MostrarMapa(View v) {
		Intent intent = new Intent().setClass(getApplicationContext(),
				Mapa.class);
		// An empty or non-numeric field opens no map and says so.
		try {
			intent.putExtra("maxZoom",
					Integer.valueOf(txtMaxLevel.getText().toString()));
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), ZOOM_NO_VALIDO, Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.zoom_forward_in,
				R.anim.zoom_forward_out);
	}

	public void ComprimirMapas(View v) {

		// Compresión de los mapas en un archivo zip
		final Button btnComprimirMapas = (Button) findViewById(R.id.btnComprimirMapas);
		final TextView lblTamanioActual = (TextView) findViewById(R.id.lblTamanioActual);

		final String rutaMapas = Environment.getExternalStorageDirectory()
				+ "/osmdroid/tiles/Mapnik";
		// The zip is named after the route id and sits one level above tiles, outside the folder
		// being compressed.
		final String rutaZip = Environment.getExternalStorageDirectory()
				+ "/osmdroid/" + String.valueOf(DatosComunes.ID_RUTA + ".zip");

		File zip = new File(rutaZip);
		// Any earlier archive for this route is removed first, so FileOutputStream starts a new
		// file.
		if (zip.exists())
			zip.delete();

		Toast.makeText(this.getApplicationContext(), "Comprimiendo mapas",
				Toast.LENGTH_SHORT).show();
		btnComprimirMapas.setEnabled(false);
		// Compression runs on its own thread, so the screen keeps redrawing. The button and the
		// label are updated on the UI thread once it ends, well or not.
		new Thread(new Runnable() {
			public void run() {
				String resultado;
				try {
					zipFolder(rutaMapas, rutaZip);
					resultado = "Ruta zip: " + rutaZip;
				} catch (Exception e) {
					resultado = "Error al comprimir";
				}
				final String texto = resultado;
				runOnUiThread(new Runnable() {
					public void run() {
						btnComprimirMapas.setEnabled(true);
						lblTamanioActual.setText(texto);
					}
				});
			}
		}).start();

	}

	public void BorrarMapas(View v) {

		// Borrado de los archivos
		TextView lblLog = (TextView) findViewById(R.id.lblLog);
		String texto = "";
		texto = "Borrando ficheros anteriores";
		lblLog.setText(texto);

		// This also deletes dirOSMDroid itself. It stops at the first failure, so a false result
		// can leave the tree partly deleted.
		if (BorrarDatosMapasOSMDroid(dirOSMDroid)) {
			texto += "\nBorrados";
		} else {
			texto += "\nError al borrar";
		}

		lblLog.setText(texto);

		MostrarTamanioMapas();

	}

	public void DescargarMapas(View v) {

		// Vamos a mostrar el log con el progreso del proceso
		String mensaje = "";

		// Los componentes
		final ProgressBar pbTrack = (ProgressBar) findViewById(R.id.pbTrack);
		final ProgressBar pbPaso = (ProgressBar) findViewById(R.id.pbPaso);
		final ProgressBar pbZoom = (ProgressBar) findViewById(R.id.pbZoom);

		final TextView lblTrack = (TextView) findViewById(R.id.lblTrack);
		final TextView lblPaso = (TextView) findViewById(R.id.lblPaso);
		final TextView lblZoom = (TextView) findViewById(R.id.lblZoom);

		final TextView lblContErrores = (TextView) findViewById(R.id.lblContErrores);
		// Los botones
		final Button btnDescargarMapas = (Button) findViewById(R.id.btnDescargar);

		// Los valores
		int maxZoom = 0, zoomP = 0, zoomPKM0 = 0;
		try {
			EditText txtMaxZoom_aux = (EditText) findViewById(R.id.txtMaxLevel);

			maxZoom = Integer.valueOf(txtMaxZoom_aux.getText().toString());

			EditText txtZoomP_aux = (EditText) findViewById(R.id.txtZoomP);

			zoomP = Integer.valueOf(txtZoomP_aux.getText().toString());

			EditText txtZoomKm0_aux = (EditText) findViewById(R.id.txtZoomKm0);

			zoomPKM0 = Integer.valueOf(txtZoomKm0_aux.getText().toString());
		} catch (NumberFormatException e) {
			// Only the area download reads the fields; the one for Spain goes on without them.
			if (v.getId() == R.id.btnDescargar) {
				Toast.makeText(getApplicationContext(), ZOOM_NO_VALIDO, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Funcionalidad para capturar los mensajes de la descarga
		Handler gestor = new Handler() {
			// The Handler is created on the thread running this click handler, so handleMessage
			// runs there and can touch the views.
			@Override
			public void handleMessage(Message mensaje) {

				// -1 means the value was not read from this message; the updates below skip those
				// values.
				int progresoTracks_aux = -1;
				int progresoPuntos_aux = -1;
				int progresoZoom_aux = -1;
				int progresoTiles_aux = -1;

				int maxTracks_aux = -1;
				int maxPuntos_aux = -1;
				int maxZoom_aux = -1;

				int contErrores_aux = -1;

				// En caso de que se trate del valor de los errores, cargamos
				// ese dato
				contErrores_aux = mensaje.getData().getInt("contErrores");
				if (contErrores_aux == -1) {
					progresoTracks_aux = mensaje.getData().getInt(
							"progresoTracks");
					progresoPuntos_aux = mensaje.getData().getInt(
							"progresoPuntos");
					progresoZoom_aux = mensaje.getData().getInt("progresoZoom");
					progresoTiles_aux = mensaje.getData().getInt(
							"progresoTiles");

					maxTracks_aux = mensaje.getData().getInt("maxTracks");
					maxPuntos_aux = mensaje.getData().getInt("maxPuntos");
					maxZoom_aux = mensaje.getData().getInt("maxZoom");
				} else {
					lblContErrores
							.setText("Imágenes no descargadas: "
									+ String.valueOf(contErrores_aux));
					btnDescargarMapas.setEnabled(true);
				}

				// Si el progreso es 100 es que ha terminado
				if (mensaje.getData().getInt("progreso") == 100) {

					// Mostramos el tamaño actual de los mapas
					MostrarTamanioMapas();

					TextView lblLog = (TextView) findViewById(R.id.lblLog);
					String texto = lblLog.getText().toString();
					texto += "\nMapas descargados";
					lblLog.setText(texto);
				} else {

					if (maxTracks_aux != -1)
						pbTrack.setMax(maxTracks_aux);
					if (maxPuntos_aux != -1)
						pbPaso.setMax(maxPuntos_aux);
					if (maxZoom_aux != -1)
						pbZoom.setMax(maxZoom_aux);

					if (progresoTracks_aux != -1) {
						lblTrack.setText("Track: "
								+ String.valueOf(progresoTracks_aux));
						pbTrack.setProgress(progresoTracks_aux);
					}
					if (progresoPuntos_aux != -1) {
						lblPaso.setText("Paso: "
								+ String.valueOf(progresoPuntos_aux));
						pbPaso.setProgress(progresoPuntos_aux);
					}
					if (progresoZoom_aux != -1) {
						if (progresoTiles_aux != -1) {
							lblZoom.setText("Zoom: "
									+ String.valueOf(progresoZoom_aux)
									+ " Imágenes: "
									+ String.valueOf(progresoTiles_aux));
						} else {
							lblZoom.setText("Zoom: "
									+ String.valueOf(progresoZoom_aux));
						}
						pbZoom.setProgress(progresoZoom_aux);
					}

				}

			}
		};

		objDescargaMapasOSM = new DescargaMapasOSM(getApplicationContext(),
				gestor, DatosComunes.ID_RUTA);
		View llProgreso = findViewById(R.id.llProgreso);
		llProgreso.setVisibility(View.VISIBLE);

		// Cargamos
		TextView lblLog = (TextView) findViewById(R.id.lblLog);
		mensaje += "\nDescargando mapas...";

		btnDescargarMapas.setEnabled(false);
		lblLog.setText(mensaje);

		// One method serves two buttons. The second ignores the form values and uses zoom 10 with
		// 0 and 0 after setting descargarSpain.
		if (v.getId() == R.id.btnDescargar) {
			objDescargaMapasOSM.downloadAreaAsync(getApplicationContext(),
					null, maxZoom, zoomP, zoomPKM0);
		} else if (v.getId() == R.id.btnDescargarSpain) {
			objDescargaMapasOSM.descargarSpain = true;
			objDescargaMapasOSM.downloadAreaAsync(getApplicationContext(),
					null, 10, 0, 0);
		}

	}

	/*
	 * borra recursivamente todos los directorios y ficheros que estén bajo el
	 * directorio indicado Esto es un método recursivo porque incluye un bucle
	 * que recorre el árbol de directorios eliminando todo lo que se va
	 * encontrando
	 */
	public static boolean BorrarDatosMapasOSMDroid(File dir) {
		// A plain file or an empty directory goes straight to delete.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = BorrarDatosMapasOSMDroid(new File(dir,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// El directorio está vacío ahora y puede borrarse
		return dir.delete();
	}

	/**
	 * A path that does not exist counts as 0, because it is not a directory and its length() is 0.
	 */
	public static long getSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				size += getSize(child);
			}
		} else {
			size = file.length();
		}
		return size;
	}

	public static String getReadableSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Example: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, so group 1 and "1.5 KB"; 1023
		// gives group 0 and "1,023 B".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	/**
	 * Zip de los archivos
	 */
	public static void zipFolder(String srcFolder, String destZipFile)
			throws Exception {

		FileOutputStream fileWriter = new FileOutputStream(destZipFile);
		ZipOutputStream zip = new ZipOutputStream(fileWriter);

		// An empty prefix makes every entry start with the source folder's name, so
		// Mapnik/12/34/56.png.tile is stored as Mapnik/12/34/56.png.
		addFolderToZip("", srcFolder, zip);

		// close finishes the archive by writing its central directory; without it the file is not
		// a readable zip.
		zip.flush();
		zip.close();

	}

	private static void addFileToZip(String path, String srcFile,
			ZipOutputStream zip) throws Exception {

		File folder = new File(srcFile);
		if (!folder.isDirectory()) {
			byte[] buf = new byte[1024];
			int len;
			FileInputStream in = new FileInputStream(srcFile);

			zip.putNextEntry(new ZipEntry(path + "/"
					+ folder.getName().replace(".tile", "")));
			// The file is copied in 1 KB chunks until read returns -1; an empty file gives an
			// empty entry.
			while ((len = in.read(buf)) > 0) {
				zip.write(buf, 0, len);
			}
			in.close();

		} else {
			addFolderToZip(path, srcFile, zip);

		}
	}

	private static void addFolderToZip(String path, String srcFolder,
			ZipOutputStream zip) throws Exception {

		File folder = new File(srcFolder);

		for (String fileName : folder.list()) {
			if (path.equals("")) {
				addFileToZip(folder.getName(), srcFolder + "/" + fileName, zip);
			} else {
				addFileToZip(path + "/" + folder.getName(), srcFolder + "/"
						+ fileName, zip);
			}
		}
	}

}
