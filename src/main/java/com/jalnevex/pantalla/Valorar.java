/*
 * Lets the user score each rating criterion of one service from 1 to 5 and sends all scores to the
 * server. onCreate reads the service id from the intent, shows the service name and builds one row
 * per EnvioValoracion from the local database. Each row's five star images get encoded view ids
 * that the shared touch listener decodes into a criterion id and a score, written back into the
 * same list. The send button checks that every criterion is scored, posts the list through
 * Retrofit and, on success, returns RETURN_VALORACION_REALIZADA with the service id before
 * closing.
 */
package com.jalnevex.pantalla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.api.ApiClient;
import com.jalnevex.api.ApiInterface;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.EnvioValoracion;
import com.jalnevex.estructura.Servicio;
import com.jalnevex.estructura.ValoracionUsuario;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pantalla para valorar los servicios de una ruta
 */
public class Valorar extends Activity {
	/**
	 * Identificador del servicio a valorar.
	 */
	public static final String ARG_ID_SERVICIO			= "idServicio";
	/**
	 * Código de retorno cuando se ha realizado una valoración
	 */
	public static final int RETURN_VALORACION_REALIZADA 	= 3005;
	
	public static final String ARG_VALORACIONES			= "valoraciones";
	private final String TAG 							= "Valorar";

	/**
	 * Offset for star view ids: star k of criterion n gets id n + k*NUM_BASE_VAL, so criterion 7
	 * has star ids 1000007 to 5000007, and the decoders below recover both numbers by comparison
	 * alone.
	 */
	private final int NUM_BASE_VAL     		 			= 1000000;
	/**
	 * Identificador del servicio que ha invocado a esta pantalla
	 */
	private int idServicio;
	private Context context;
	/**
	 * Holds the criteria and their current scores; the touch listener updates it in place, validar
	 * reads it, and the same list is the request body of the send.
	 */
	private List<EnvioValoracion> valoraciones			= null;	
	private ProgressDialog pd;
	
	// Inicialización del formulario
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a missing extra or service, closes the screen
		// without a message.
		try {
			// Establecer el idioma seleccionado.
			MetodosComunes.establecerIdioma(getApplicationContext());
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.valorar_fragment);
			MetodosComunes.initFlurry(this);
			
			Fabric.with(this, new Crashlytics());
		    MetodosComunes.logUserFabric(getApplicationContext());

		    // Identificador del servicio a valorar:
			idServicio = getIntent().getExtras().getInt(Valorar.ARG_ID_SERVICIO);
						
			context = this;
			
			CargarServicio();
			CargarValoraciones();
		} catch (Exception ex) {
			finish();
		}
	}
			
	@Override
	protected void onResume() {
		super.onResume();
		// Shared location updates run only while this screen is in the foreground: started here,
		// stopped in onPause.
		if (DatosComunes.objLocalizacion != null)
			DatosComunes.objLocalizacion.iniciar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (DatosComunes.objLocalizacion != null)
			DatosComunes.objLocalizacion.parar();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish, whether from Cancelar, a failed load or a successful send, plays the
		// right-side slide animation.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	/**
	 * Cargar el nombre del servicio en pantalla
	 */
	private void CargarServicio(){
		Servicio servicio = DatosComunes.db.seleccionarServicio(idServicio);	
		TextView lblNombreServicio = (TextView)findViewById(R.id.lblNombreServicio);
		lblNombreServicio.setText(servicio.getNombre());
	}
	
	/**
	 * Obtener las valoraciones que se pueden realizar
	 */
	private void CargarValoraciones(){
		try{
			LinearLayout ll = (LinearLayout)findViewById(R.id.lblValoracionesDisponibles);
			
			//	Obtener las valoraciones del catálogo para mostrarlas
			valoraciones = DatosComunes.db.listarValoracionesServicioUsuario(idServicio);
			// A null list adds no rows; the send button is still wired and validar then accepts.
			if (valoraciones != null){
				for (int i = 0; i<valoraciones.size(); i++) {
				  addValoracionServicio(ll, valoraciones.get(i));
				}
			}
		
			TextView txt =(TextView)findViewById(R.id.lblValorar);
			txt.setOnClickListener(ValorarServicio);
			// Touch feedback returns false so the click listener still receives the tap.
			txt.setOnTouchListener(new View.OnTouchListener() {
		        public boolean onTouch(View view, MotionEvent motionEvent) {
		        	MetodosComunes.TouchBoton_Amarillo(view, motionEvent);
		             return false;
		        }
		     });
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "CargarValoraciones");
			finish();
		}
	}		
	
	/**
	 * Añadir un control en el que puede votar por el valoracion indicado
	 * @param padre LinearLayout padre al que se añade el control
	 * @param item Objeto tipo EnvioValoracion que se quiere mostrar
	 */
	private void addValoracionServicio(LinearLayout padre, EnvioValoracion item) {
		try{
			LinearLayout lLayout =   (LinearLayout)LayoutInflater.from(context).inflate(R.layout.realizar_valoracion_servicio_item, padre, false);

			//...Nombre de la valoracion:
			TextView lblTexto = (TextView)lLayout.findViewById( R.id.lblTextoValorarServicio);
			lblTexto.setText(item.getNombre());
			// The label's view id becomes the bare criterion id, while each star below gets that
			// id plus its position times NUM_BASE_VAL.
			lblTexto.setId(item.getId_valoracion());
			
			ImageView ivValoracion1 = (ImageView)lLayout.findViewById(R.id.ivValoracion1);
			ivValoracion1.setId(item.getId_valoracion() + NUM_BASE_VAL);
			ivValoracion1.setOnTouchListener(ValorarItem) ;
			ImageView ivValoracion2 = (ImageView)lLayout.findViewById(R.id.ivValoracion2);
			ivValoracion2.setId(item.getId_valoracion() + 2*NUM_BASE_VAL);
			ivValoracion2.setOnTouchListener(ValorarItem) ;
			ImageView ivValoracion3 = (ImageView)lLayout.findViewById(R.id.ivValoracion3);
			ivValoracion3.setId(item.getId_valoracion() + 3*NUM_BASE_VAL);
			ivValoracion3.setOnTouchListener(ValorarItem) ;
			ImageView ivValoracion4 = (ImageView)lLayout.findViewById(R.id.ivValoracion4);
			ivValoracion4.setId(item.getId_valoracion() + 4*NUM_BASE_VAL);
			ivValoracion4.setOnTouchListener(ValorarItem) ;
			ImageView ivValoracion5 = (ImageView)lLayout.findViewById(R.id.ivValoracion5);
			ivValoracion5.setId(item.getId_valoracion() + 5*NUM_BASE_VAL);
			ivValoracion5.setOnTouchListener(ValorarItem) ;
			
			// Called on the still-detached row after its star ids are replaced, with the item's
			// stored score.
			MetodosComunes.establecerValoracion(lLayout, item.getId_valoracion(), item.getPuntuacion(), true);
			
			padre.addView(lLayout);
		} catch (Exception ex) {
			MetodosComunes.tratarExcepcion(ex, TAG, "addValoracionServicio");
		}
	}
		
	// Método que ocurrirá cuando se pulse sobre cada una de las casillas
	private final View.OnTouchListener ValorarItem = new View.OnTouchListener() {
		// Runs for every touch event, down, move and up alike, and returns false so the view does
		// not consume the gesture.
		public boolean onTouch(View v, MotionEvent event) {
			// The view id is decoded twice: getValoracionItem gives the 1 to 5 score and
			// getIdValoracionItem the criterion it belongs to.
			int valoracion = getValoracionItem(v);
			int idValoracion = getIdValoracionItem(v);
			
			// All five stars of the criterion are found by their rebuilt ids; stars up to the
			// score are drawn filled and the rest empty, so tapping star 3 after star 5 lowers the
			// score, and a score of 0 empties every star.
			for (int i= 1; i<=5; i++){
				ImageView iv	= (ImageView)findViewById(NUM_BASE_VAL * i + idValoracion); 
				if (iv != null){
					// Rellenar las casillas hasta la puntuación marcada
					if ((i<= valoracion) && (valoracion != 0)){
						iv.setImageResource(R.drawable.item_valoracion_g_lleno);
					}else{
						iv.setImageResource(R.drawable.item_valoracion_g_vacio);
					}
				}
			}
			setValoracion(idValoracion, valoracion);						
			return false;
		}
	};
	
	
	// Obtener qué imagen se ha pulsado
	private int getValoracionItem(View v){
		// Tests the highest band first: id 3000007 is not above 5000000 or 4000000 but is above
		// 3000000, giving 3; an id up to NUM_BASE_VAL gives 0.
		return (v.getId() > NUM_BASE_VAL*5) ? 5: 
			   (v.getId() > NUM_BASE_VAL*4) ? 4: 
			   (v.getId() > NUM_BASE_VAL*3) ? 3: 
				(v.getId() > NUM_BASE_VAL*2) ? 2: (v.getId() > NUM_BASE_VAL) ? 1: 0; 
	}
	
	// Obtener el id del valoracion seleccionada
	private int getIdValoracionItem(View v){
		// Subtracts the band getValoracionItem found: 3000007 - 3000000 gives criterion 7; ids in
		// the lowest band are returned unchanged.
		return (v.getId() > NUM_BASE_VAL*5) ? v.getId()-NUM_BASE_VAL*5: 
		   (v.getId() > NUM_BASE_VAL*4) ? v.getId()-NUM_BASE_VAL*4: 
		   (v.getId() > NUM_BASE_VAL*3) ? v.getId()-NUM_BASE_VAL*3: 
			(v.getId() > NUM_BASE_VAL*2) ? v.getId()-NUM_BASE_VAL*2: (v.getId() > NUM_BASE_VAL) ? v.getId()-NUM_BASE_VAL: v.getId(); 
	}
	
	// Establecer el valor de la valoracion
	private void setValoracion(int idValoracion, int puntuacion){
		// Every entry with a matching criterion id gets the score; an id not in the list changes
		// nothing.
		if (valoraciones != null)
			for (int i=0; i<valoraciones.size(); i++){
				if (valoraciones.get(i).getId_valoracion() == idValoracion){
					valoraciones.get(i).setPuntuacion(puntuacion);
				}
			}
	}
	
	/**
	 * Comprobar que todas las valoraciones tienen puntuación
	 * @return true si ninguna valoración está sin puntuar
	 */
	private boolean validar() {
		// A score of 0 means unrated, so any zero fails validation; a null or empty list counts as
		// valid.
		boolean valido = true;
		if (valoraciones != null){
			for (int i=0; i<valoraciones.size(); i++){
				if (valoraciones.get(i).getPuntuacion() == 0)
					valido = false;
			}
		}
		return valido;
	}
	
	/**
	 * Cerrar la pantalla sin valorar.
	 * @param view
	 */
	public void Cancelar(View view) {
		finish();
	}

	/**
	 * View.OnClickListener para el botón de enviar las valoraciones
	 */
	private final View.OnClickListener ValorarServicio = new View.OnClickListener() {
		public void onClick(View v) {
			// Unscored criteria only show an alert with an OK button; nothing is sent.
			if (!validar()){
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(getResources().getString(R.string.errValoraciones_faltanPuntos))
				       .setCancelable(false)
				       .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });

				AlertDialog alert = builder.create();
				alert.show();
			}else{			
				try{
					pd = new ProgressDialog(context);
					pd.setTitle(getResources().getString(R.string.enviadoValoracion));
					pd.setMessage(getResources().getString(R.string.unMomento));
					pd.setCancelable(true);
					pd.setIndeterminate(true);
					// Cancelling the progress dialog asks for confirmation: No shows it again, Yes
					// dismisses it. The enqueued call keeps running either way, so its callbacks
					// can still close the screen or show a toast.
					pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage(getResources().getString(R.string.preguntaCancelarEnvio))
							   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int which) {
						        	   pd.show();
						           }
							   })
							   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int which) {
						        	   pd.dismiss();
						           }
						       }).show();
						}
					});
					
					pd.show();
					
					// The whole list, with the scores set by star taps, is the request body;
					// enqueue runs the call asynchronously and Retrofit delivers onResponse or
					// onFailure on the main thread.
					ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			        Call<List<ValoracionUsuario>> call = apiService.EnvioValoracionesServicio(valoraciones);
			        call.enqueue(new Callback<List<ValoracionUsuario>>() {
			            @Override
			            public void onResponse(Call<List<ValoracionUsuario>> call, Response<List<ValoracionUsuario>> response) {
			            	// onResponse runs for any HTTP reply, error statuses included, so
			            	// only a successful reply closes the screen as sent.
			            	pd.dismiss();
			            	if (!response.isSuccessful()) {
			            		Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorValoracion), Toast.LENGTH_SHORT).show();
			            		return;
			            	}
			            	
			            	// The result code and service id tell the calling activity which
			            	// service was rated; setResult comes before finish so the result is
			            	// delivered.
			            	Intent intent = new Intent();
			    			intent.putExtra(ARG_ID_SERVICIO, idServicio);
					        setResult (RETURN_VALORACION_REALIZADA, intent);
					        finish();
				            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ValoracionEnviada), Toast.LENGTH_SHORT).show();
			            }
			
			            @Override
			            public void onFailure(Call<List<ValoracionUsuario>> call, Throwable t) {
			            	// A network or conversion failure keeps the screen open with the
			            	// scores intact, so the user can send again.
			            	pd.dismiss();
			            	Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorValoracion), Toast.LENGTH_SHORT).show();
			            }
			        });
				}catch (Exception ex){}			
			}
		}
	};
}
