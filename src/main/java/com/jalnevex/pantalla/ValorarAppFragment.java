package com.jalnevex.pantalla;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.auxiliares.ValorarAPPDialog;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

/**
 * This is one of three pages of the app-rating pager. ARG_PAGINA holds the pager position + 1.
 */
public class ValorarAppFragment extends Fragment {
	/**
	 * Identificador de la página a mostrar
	 */
	public static final String ARG_PAGINA 	= "pagina";
	public static final String TAG 			= "ValorarAppFragment";
	
	/**
	 * Página a mostrar
	 */
	private int pagina;
	/**
	 * Contexto del contenedor
	 */
	private Context context;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			rootView = inflater.inflate(R.layout.valorar_app_pantalla, container, false);
			
			Bundle args = getArguments();
			// A null container throws here. The catch then finishes the hosting activity and
			// returns no view.
			context = container.getContext();
			// The adapter passes pagina 1..3 for pager positions 0..2. Position 0 is the suggestions
			// email page, 1 is the like/dislike question, and 2 is the store rating page.
			pagina	= args.getInt(ValorarAppFragment.ARG_PAGINA);
			
			mostrarPantalla();
		}catch (Exception ex){
			getActivity().finish();
			return null;
		}		
		return rootView;
	}

	/**
	 * Mostrar sólo los elementos correspondientes a la página indicada
	 */
	private void mostrarPantalla(){
		try{
			formatearFuentes();
			LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.llValorarNo);
	        if (ll != null)
	        	ll.setVisibility((pagina == 1) ? View.VISIBLE: View.INVISIBLE);
	        
	        ll = (LinearLayout)rootView.findViewById(R.id.llValorar);
	        if (ll != null)
	        	ll.setVisibility((pagina == 2) ? View.VISIBLE: View.INVISIBLE);
	        
	        ll = (LinearLayout)rootView.findViewById(R.id.llValorarSi);
	        if (ll != null)
	        	ll.setVisibility((pagina == 3) ? View.VISIBLE: View.INVISIBLE);
		}catch (Exception ex){
			getActivity().finish();
		}		
	}
	
	/**
	 * Asignar los métodos onTouch y onClick de la página
	 */
	private void formatearFuentes(){
		LinearLayout ll;
		// Only the controls of the current page get listeners. Any other pagina value leaves all
		// of them unset.
		switch (pagina){
			case 1:
				TextView lbl = (TextView) rootView.findViewById(R.id.lblEnviarConsejos);
				lbl.setOnTouchListener(new View.OnTouchListener() {
			        public boolean onTouch(View view, MotionEvent motionEvent) {
			        	MetodosComunes.TouchBoton_Verde(view, motionEvent);
			             return false;
			        }
			     });
				
				// Establecer el método cuando se haga clic en la opción de enviar contacto (Escribir al email)
				lbl.setOnClickListener(ContactoMail);
			break;
			case 2:
				ll = (LinearLayout) rootView.findViewById(R.id.llBotonValorarSi);
				ll.setOnTouchListener(new View.OnTouchListener() {
			        public boolean onTouch(View view, MotionEvent motionEvent) {
			        	MetodosComunes.TouchBoton_Verde(view, motionEvent);
			             return false;
			        }
			     });
				ll.setOnTouchListener(PulsarBoton);
				ll.setOnClickListener(ValorarSi);
				
				ll = (LinearLayout) rootView.findViewById(R.id.llBotonValorarNo);
				ll.setOnTouchListener(new View.OnTouchListener() {
			        public boolean onTouch(View view, MotionEvent motionEvent) {
			        	MetodosComunes.TouchBoton_Gris(view, motionEvent);
			             return false;
			        }
			     });
				ll.setOnTouchListener(PulsarBoton);
				ll.setOnClickListener(ValorarNo);
			break;
			case 3:
				TextView lblAmarillo = (TextView) rootView.findViewById(R.id.lblDarValoracion);
				lblAmarillo.setOnTouchListener(new View.OnTouchListener() {
			        public boolean onTouch(View view, MotionEvent motionEvent) {
			        	MetodosComunes.TouchBoton_Amarillo(view, motionEvent);
			             return false;
			        }
			     });
				lblAmarillo.setOnClickListener(ValorarAPP);
			break;
		}
	}
		
	// Visualización diferente al clic o levantar el dedo
	private final View.OnTouchListener PulsarBoton = new View.OnTouchListener() {
		// Returns false so the click listener still fires. Down and move dim the view to 0.8,
		// while up and any other action restore full opacity.
		public boolean onTouch(View v, MotionEvent event) {
		    if (event.getAction() == MotionEvent.ACTION_UP)
		    	MetodosComunes.setAlpha(v, 1);
		    else if((event.getAction()==MotionEvent.ACTION_DOWN))
		    	MetodosComunes.setAlpha(v, 0.8f);
		    else if((event.getAction()==MotionEvent.ACTION_MOVE))
		    	MetodosComunes.setAlpha(v, 0.8f);
		    else
				MetodosComunes.setAlpha(v, 1);
		    
		    return false;
		}
	};
			
	// Método que ocurrirá cuando el usuario pulse sobre el botón valorar en Google Play
	private final View.OnClickListener ValorarAPP = new View.OnClickListener() {
		public void onClick(View view) {
			try{ 
				// Analytics failures are swallowed so they never block the action.
				Answers.getInstance().logCustom(new CustomEvent("Valorar APP")
			    .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			    .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
		    	.putCustomAttribute("Accion", "Valorar"));
			}catch (Exception ex){}
			
			// Al pulsar, no mostrar más la pantalla de valorar
			Parametros.setValorarMostrar(context, false);
			try{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ValorarAPPDialog.APP_PNAME)));
			}catch (ActivityNotFoundException ex){
				// Without a store app the same page is opened on the web, if anything can open it.
				try{
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ValorarAPPDialog.APP_PNAME)));
				}catch (ActivityNotFoundException ex2){}
			}
			// Eliminar el fragmentDialog
			if (DatosComunes.valorarAPPDialog != null)
				DatosComunes.valorarAPPDialog.dismissAllowingStateLoss();
		}
	};
		
	// Método que ocurrirá cuando el usuario pulse sobre el botón valorar SI
	private final View.OnClickListener ValorarSi = new View.OnClickListener() {
		public void onClick(View view) {
			// Item 2 is the store rating page (pagina 3).
			DatosComunes.mViewPagerValorarAPP.setCurrentItem(2);
			try{ 
				Answers.getInstance().logCustom(new CustomEvent("Valorar APP")
			    .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			    .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
		    	.putCustomAttribute("Accion", "Me gusta la aplicación"));
			}catch (Exception ex){}
		}
	};
	
	// Método que ocurrirá cuando el usuario pulse sobre el botón valorar NO
	private final View.OnClickListener ValorarNo = new View.OnClickListener() {
		public void onClick(View view) {
			// Item 0 is the suggestions page (pagina 1).
			DatosComunes.mViewPagerValorarAPP.setCurrentItem(0);
			try{ 
				Answers.getInstance().logCustom(new CustomEvent("Valorar APP")
			    .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			    .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
		    	.putCustomAttribute("Accion", "No me gusta la aplicación"));
			}catch (Exception ex){}
		}
	};

	// Método que se lanzará cuando se pulse sobre información de contacto
	View.OnClickListener ContactoMail = new View.OnClickListener() {
		public void onClick(View v) {
			try{ 
				Answers.getInstance().logCustom(new CustomEvent("Valorar APP")
			    .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
			    .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
		    	.putCustomAttribute("Accion", "Escribir email"));
			}catch (Exception ex){}
			
			// ACTION_SENDTO with a mailto Uri limits the chooser to email handlers.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
			  "mailto", "contacto@mail.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.sugerencias));
			// The email body carries the text built by getInformacionTelefono.
			emailIntent.putExtra(Intent.EXTRA_TEXT, MetodosComunes.getInformacionTelefono(context));
			
			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.enviarMail)));
		}
	};
}
