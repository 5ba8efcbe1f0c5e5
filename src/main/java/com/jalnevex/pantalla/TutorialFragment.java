/*
 * Renders one tutorial page: it inflates a layout that holds seven panels and shows only the one
 * matching pagina, the 1-based number TutorialPageAdapter stores under ARG_PAGINA, leaving the
 * rest INVISIBLE. For pages 1 to 6 it also puts a phone image chosen by DatosComunes.ID_IDIOMA
 * into that page's ImageView, and page 7 gets no image change. Exceptions in onCreateView or
 * mostrarPantalla finish the host activity instead of showing a broken page.
 */
package com.jalnevex.pantalla;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;

public class TutorialFragment extends Fragment {
/**
 * Bundle key under which the adapter stores the 1-based page number.
 */
public static final String ARG_PAGINA = "pagina";
private int pagina;
private Context context;

/**
 * Kept so that mostrarPantalla and formatearFuentes can look up views in this page's layout.
 */
private View rootView;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	try {
		// attachToRoot is false because the ViewPager adds the returned view to its container
		// itself.
		rootView = inflater.inflate(R.layout.tutorial_pantalla, container, false);
		Bundle args = getArguments();

		// A null container or missing arguments throws here and lands in the catch, which finishes
		// the activity.
		context = container.getContext();
		pagina = args.getInt(ARG_PAGINA);
		
		mostrarPantalla();
		
		return rootView;
	}
	catch (Exception e) {
		// Returns no view after finishing the host activity.
		getActivity().finish();
		
		return null;
	}
}

private void mostrarPantalla() {
	try {
		formatearFuentes();
		
		// Panel N is visible only when pagina is N+1; for example, pagina 3 shows only
		// llTutorialPantalla2. INVISIBLE keeps the hidden panels' space in the layout, and the
		// null checks let a layout lack a panel.
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla0);
		if (ll!=null)
			ll.setVisibility(pagina == 1 ? View.VISIBLE : View.INVISIBLE);
		
		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla1);
		if (ll!=null)
			ll.setVisibility(pagina == 2 ? View.VISIBLE : View.INVISIBLE);

		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla2);
		if (ll!=null)
			ll.setVisibility(pagina == 3 ? View.VISIBLE : View.INVISIBLE);
		
		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla3);
		if (ll!=null)
			ll.setVisibility(pagina == 4 ? View.VISIBLE : View.INVISIBLE);
		
		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla4);
		if (ll!=null)
			ll.setVisibility(pagina == 5 ? View.VISIBLE : View.INVISIBLE);
		
		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla5);
		if (ll!=null)
			ll.setVisibility(pagina == 6 ? View.VISIBLE : View.INVISIBLE);
		
		ll = (LinearLayout) rootView.findViewById(R.id.llTutorialPantalla6);
		if (ll!=null)
			ll.setVisibility(pagina == 7 ? View.VISIBLE : View.INVISIBLE);
	}
	catch (Exception e) {
		getActivity().finish();
	}
}

/**
 * Sets the phone screenshot rather than fonts: page N uses ivTelefonoN and a drawable per language
 * code. Exceptions here propagate to the catch in mostrarPantalla.
 */
private void formatearFuentes()
{
	switch (pagina) {
		case 1:
			ImageView iv = (ImageView) rootView.findViewById(R.id.ivTelefono1);
			
			// Only language codes 1, 2, 3, 4 and 6 have an image; any other value leaves the
			// ImageView showing whatever the layout defines.
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_1_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_1_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_1_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_1_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_1_it);
					break;
			}
			break;
			
		case 2:
			iv = (ImageView) rootView.findViewById(R.id.ivTelefono2);
			
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_2_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_2_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_2_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_2_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_2_it);
					break;
			}
			break;
			
		case 3:
			iv = (ImageView) rootView.findViewById(R.id.ivTelefono3);
			
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_3_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_3_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_3_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_3_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_3_it);
					break;
			}
			break;
			
			
		case 4:
			iv = (ImageView) rootView.findViewById(R.id.ivTelefono4);
			
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_4_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_4_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_4_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_4_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_4_it);
					break;
			}
			break;
			
		case 5:
			iv = (ImageView) rootView.findViewById(R.id.ivTelefono5);
			
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_5_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_5_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_5_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_5_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_5_it);
					break;
			}
			break;
			
		case 6:
			iv = (ImageView) rootView.findViewById(R.id.ivTelefono6);
		
			switch (DatosComunes.ID_IDIOMA) {
				case 1:
					iv.setImageResource(R.drawable.telefono_tutorial_6_es);
					break;

				case 2:
					iv.setImageResource(R.drawable.telefono_tutorial_6_en);
					break;
					
				case 3:
					iv.setImageResource(R.drawable.telefono_tutorial_6_fr);
					break;
					
				case 4:
					iv.setImageResource(R.drawable.telefono_tutorial_6_de);
					break;
					
				case 6:
					iv.setImageResource(R.drawable.telefono_tutorial_6_it);
					break;
			}
			break;
			
		// The last page has no language-specific image.
		case 7:
			
			break;
	}
	
}

}
