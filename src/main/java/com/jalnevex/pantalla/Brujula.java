package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.LocalizacionHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.Servicio;

import io.fabric.sdk.android.Fabric;

/**
 * Compass screen: turns the arrow toward the service location with the orientation sensor, and
 * dims everything while there is no usable fix.
 */
public class Brujula extends Activity implements SensorEventListener {

	/**
	 * Location updates are requested with no minimum interval but only after at least 2 metres of
	 * movement.
	 */
	private static final int REFRESCO_TIEMPO = 0;
	private static final int REFRESCO_DISTANCIA = 2;
	private static final String TAG = "BrujulaFragment";
	public static final String ARG_ID_SERVICIO = "idServicio";
	/**
	 * Largest accepted fix accuracy in metres; a wider accuracy radius shows the compass as off.
	 */
	public static final int PRECISION_REQUERIDA = 10;
	/**
	 * Primitiva para leer la localización actual (GPS)
	 */
	private LocationManager locManager;
	private LocationListener locListener;
	LocalizacionHelper localizacion;
	private ImageView imgFlecha;
	private ImageView imgFondo;
	private TextView lblDistancia;
	/**
	 * Grado actual de la flecha
	 */
	private float currentDegree = 0f;
	private SensorManager mSensorManager;
	private Location localizacionServicio;
	/**
	 * Última localización conocida
	 */
	private Location ultimaLocalizacion;
	private String proveedor;
	private int idServicio;

	/**
	 * Listener para cargar la ventana con el mapa
	 */
	private View.OnClickListener MostrarMapa = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Mostramos la ventana con el mapa
			Intent intent = new Intent().setClass(getApplicationContext(),
					Mapa.class);
			// Mapa reads the service id under this same key.
			intent.putExtra(ARG_ID_SERVICIO, idServicio);

			startActivity(intent);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The locale is set before super.onCreate and setContentView so that the inflated layout
		// uses the chosen language.
		MetodosComunes.establecerIdioma(getApplicationContext());

		super.onCreate(savedInstanceState);

		setContentView(R.layout.brujula);

		MetodosComunes.initFlurry(this);

		Fabric.with(this, new Crashlytics());
		MetodosComunes.logUserFabric(this.getApplicationContext());

		try {

			// With no extras this throws and the catch closes the screen; a missing key gives 0.
			idServicio = this.getIntent().getExtras().getInt(ARG_ID_SERVICIO);

			// Must be assigned before CargarGPS, which writes to this label through
			// MostrarBrujula.
			lblDistancia = (TextView) findViewById(R.id.lblDistancia);

			// Creamos el recurso de la brújula
			CargarBrujula();

			// Order matters: CargarBrujula sets imgFlecha, imgFondo and mSensorManager, which
			// CargarGPS uses through MostrarBrujula and resume.
			CargarGPS();

			CargarDatosServicio();

			// El click sobre los datos del mapa carga la ventana del mapa
			TextView lblMostrarMapa = (TextView) findViewById(R.id.lblMapa);
			lblMostrarMapa.setOnClickListener(MostrarMapa);

		} catch (Exception e) {
			finish();
		}

	}

	/**
	 * Creamos el recurso del GPS
	 */
	private void CargarGPS() {

		try {

			// Paramos el GPS principal
			DatosComunes.objLocalizacion.remove();

			// Obtenemos el nombre del servicio de localización y el manager
			locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// The last GPS fix is preferred; the network provider is only tried when GPS has none.
			// Resume subscribes to GPS whenever the device has it, to the network provider only on
			// a device without GPS, and loc may still be null.
			Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			proveedor = LocationManager.GPS_PROVIDER;
			if (loc == null) {
				loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (!locManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
					proveedor = LocationManager.NETWORK_PROVIDER;
				}
			}
			ultimaLocalizacion = loc;

			// A null location always gives the "off" state until the first update arrives.
			MostrarBrujula(null);

			// listener para los cambios de localización
			locListener = new LocationListener() {

				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {

				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {

				}

				@Override
				public void onLocationChanged(Location location) {

					ultimaLocalizacion = location;

					MostrarBrujula(localizacionServicio);

				}
			};

			resume();

		} catch (Exception e) {
			finish();
		}
	}

	private void MostrarBrujula(Location localizacionActual) {

		// Off state: no fix, a fix less precise than PRECISION_REQUERIDA metres, or no location to
		// measure against.
		if (ultimaLocalizacion == null
				|| ultimaLocalizacion.getAccuracy() > PRECISION_REQUERIDA
				|| localizacionActual == null) {

			// Mostrar brujula apagada
			lblDistancia.setText(getResources().getString(
					R.string.malaSenalBrujula));
			lblDistancia.setTextColor(getResources().getColor(R.color.rojo));

			imgFlecha.setAlpha(0.1f);
			imgFondo.setAlpha(0.1f);

		} else {

			float distancia = ultimaLocalizacion.distanceTo(localizacionActual);
			lblDistancia.setText(getDistancia(distancia,
					ultimaLocalizacion.getAccuracy()));
			lblDistancia
					.setTextColor(getResources().getColor(R.color.negro));

			imgFlecha.setAlpha(1.0f);
			imgFondo.setAlpha(1.0f);
		}
	}

	/**
	 * Cargamos la información del servicio
	 */
	private void CargarDatosServicio() {

		try {

			if (DatosComunes.db != null) {

				// Seleccionamos el servicio
				Servicio servicio = DatosComunes.db
						.seleccionarServicio(idServicio);

				// Nombre del servicio
				TextView lblNombre = (TextView) findViewById(R.id.lblNombre_servicio);
				lblNombre.setText(servicio.getNombre());

				// Dirección
				TextView lblDireccion = (TextView) findViewById(R.id.lblDireccionServicio);
				lblDireccion.setText(servicio.getDireccion());

				// Sin dirección ocultamos la etiqueta
				if (servicio.getDireccion() == null
						|| servicio.getDireccion().trim().length() == 0) {
					lblDireccion.setVisibility(View.GONE);
				}

				// Imagen del subtipo
				ImageView ivSubTipo = (ImageView) findViewById(R.id.iv_servicios);
				if (servicio.getImagen_subTipo() != 0) {
					ivSubTipo.setBackgroundResource(servicio
							.getImagen_subTipo());
				}

				// Localización
				if (servicio.getLatitud() != null
						&& servicio.getLongitud() != null) {
					localizacionServicio = new Location("dummyprovider");
					localizacionServicio.setLatitude(servicio.getLatitud());
					localizacionServicio.setLongitude(servicio.getLongitud());
				}

			}

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarDatosServicio");

			finish();
		}
	}

	/**
	 * Paired with resume and called from onPause, so neither GPS nor the sensor keeps delivering
	 * while the screen is hidden.
	 */
	private void remove() {
		locManager.removeUpdates(locListener);
		mSensorManager.unregisterListener(this);
	}

	private void resume() {
		locManager.requestLocationUpdates(proveedor, REFRESCO_TIEMPO,
				REFRESCO_DISTANCIA, locListener);
		// For TYPE_ORIENTATION, values[0] is the azimuth in degrees from magnetic north;
		// SENSOR_DELAY_GAME gives frequent events for smooth turning.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	private void CargarBrujula() {

		try {

			// Obtenemos la flecha que vamos a rotar y el fondo
			imgFlecha = (ImageView) findViewById(R.id.ivBrujula);
			imgFondo = (ImageView) findViewById(R.id.ivFondoBrujula);

			mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));

		} catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG, "CargarBrujula");

			finish();
		}
	}

	/**
	 * @param distance
	 *            metros
	 * @return distancia y precisión
	 */
	private String getDistancia(float distance, float precision) {
		String valor;
		// Only distances above 1000 m switch to kilometres: 1500 m gives " 1.50 kilómetros", while
		// exactly 1000 stays "1000.00 metros". %5.2f pads to width 5, and precision is always in
		// metres. The decimal separator follows the default locale.
		if (distance > 1000.0f) {
			distance = distance / 1000.0f;
			valor = String
					.format("%5.2f kilómetros", distance);
		} else {
			valor = String.format("%5.2f metros", distance);
		}

		return valor
				+ String.format(" - precisión %5.2f metros",
						precision);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Si no tenemos una última localización no mostramos nada
		if (ultimaLocalizacion != null) {

			// Ángulo de orientación
			float degree = event.values[0];

			// Calculamos la distancia hasta el destino
			MostrarBrujula(localizacionServicio);

			// Sin la posición del servicio no hay rumbo que señalar
			if (localizacionServicio == null) {
				return;
			}

			// The declination turns the magnetic azimuth into a true-north heading, the same
			// reference that bearingTo uses.
			GeomagneticField geoField = new GeomagneticField(
					(float) ultimaLocalizacion.getLatitude(),
					(float) ultimaLocalizacion.getLongitude(),
					(float) ultimaLocalizacion.getAltitude(),
					System.currentTimeMillis());

			degree += geoField.getDeclination();

			float bearing = ultimaLocalizacion
					.bearingTo(localizacionServicio);

			// Example: azimuth 30 with declination -1 gives 29; a bearing of 90 to the target
			// gives -61, so the arrow is rotated 61 degrees clockwise from the top of the screen.
			degree = degree - bearing;

			// create a rotation animation (reverse turn degree degrees)
			RotateAnimation ra = new RotateAnimation(currentDegree, -degree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			// how long the animation will take place
			ra.setDuration(210);

			// keep the final rotation after the animation ends
			ra.setFillAfter(true);

			// Start the animation
			imgFlecha.startAnimation(ra);
			// Stored so the next animation starts where this one ended.
			currentDegree = -degree;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		remove();
	}

}
