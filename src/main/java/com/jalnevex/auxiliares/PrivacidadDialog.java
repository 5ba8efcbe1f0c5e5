/*
 * Shows a privacy notice that the user must either accept or leave the app. The body text is the
 * notice string with the link hint appended, and the hint is made clickable so it opens the
 * privacy URL in another activity. Accepting saves the flag through
 * Parametros.setPrivacidadMostrado and closes the dialog. Cancelling finishes the whole task.
 * onCreateView gives the dialog window a transparent background and no title.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;

public class PrivacidadDialog extends DialogFragment {
	public final static String TAG = "PrivacidadDialog";

	private View rootView;

	public static PrivacidadDialog newInstance() {
        return new PrivacidadDialog();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (getDialog() != null && getDialog().getWindow() != null) {
			// A transparent window background lets the layout's own background show, without the
			// default dialog frame around it.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		return v;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// If inflation or cargarPantalla throws, the catch below returns a plain dialog that
			// lacks this content.
			rootView = getActivity().getLayoutInflater().inflate(R.layout.privacidad_dialog, null);

			cargarPantalla(rootView);

			builder.setView(rootView);
			// With setCanceledOnTouchOutside(false), the back key and outside taps cannot close
			// it, so only the two buttons end the dialog.
			builder.setCancelable(false);
	        final AlertDialog dialog = builder.create();
	        dialog.setCanceledOnTouchOutside(false);
	        return dialog;
	        
        } catch (Exception e) {
			MetodosComunes.tratarExcepcion(e, TAG );
			return super.onCreateDialog(savedInstanceState);
		}
	}

	private void cargarPantalla(final View pantalla) {
		TextView texto = pantalla.findViewById(coil.base.R.id.title);
		// Without LinkMovementMethod, taps would never reach the ClickableSpan.
		texto.setMovementMethod(LinkMovementMethod.getInstance());
		String textoLink = getString(R.string.dialog_privacidad_link_hint);
		String textoCompleto = getString(R.string.dialog_privacidad_read) + "\n\n" + textoLink;
		// indexOf returns the first match, so if the notice text also contains the hint string,
		// the span starts earlier.
		int indexLink = textoCompleto.indexOf(textoLink);
		// SPANNABLE makes getText() return a Spannable, which the cast on the next line relies on.
		texto.setText(textoCompleto, TextView.BufferType.SPANNABLE);
		Spannable mySpannable = (Spannable)texto.getText();
		ClickableSpan myClickableSpan = new ClickableSpan() {
		    @Override
		    public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.dialog_privacidad_link)));
				startActivity(intent);
				// Runs right after startActivity so the new activity opens with this slide
				// animation.
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    }
		};
		// The span runs to the end of the text. For example, 10 chars of text plus "\n\n" plus a
		// 5-char hint gives 17 chars and a span of 12 to 17.
		mySpannable.setSpan(myClickableSpan, indexLink, textoCompleto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		pantalla.findViewById(R.id.btnAceptar).setOnClickListener( v -> {
			// The accepted flag is saved before dismissing.
			Parametros.setPrivacidadMostrado(getActivity(), true);
			dismiss();
		});

		// Cancelling closes the activity and removes its task, instead of only closing the dialog.
		pantalla.findViewById(R.id.btnCancelar).setOnClickListener( v -> getActivity().finishAndRemoveTask());

	}

}
