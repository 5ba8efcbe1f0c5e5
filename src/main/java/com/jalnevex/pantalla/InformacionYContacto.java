/*
 * Shows an information and contact screen whose labels open web profiles, compose a support email,
 * send a chat message or start the tutorial. onCreate runs the shared language, start-up and
 * crash-reporting helpers, inflates the layout, makes three paragraphs respond to their links and
 * attaches the listener fields to the labels. Because the listeners are fields, the single
 * CargarWeb instance serves three labels by switching on the clicked view's id. Any exception
 * during setup closes the screen, and every exit goes through finish, which plays a right-side
 * slide.
 */
package com.jalnevex.pantalla;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.auxiliares.WhatsAppHelper;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import io.fabric.sdk.android.Fabric;

/**
 * <b>Información y contacto</b>
 * 
 * <p>
 * Nos muestra información sobre la app y formas de poderse contactar con
 * nosotros
 * </p>
 * <ul>
 * <li>Le podemos enviar un email o un WhatsApp</li>
 * <li>Nos puede seguir a través de Facebook, Google+ y Twitter</li>
 * </ul>
 */
public class InformacionYContacto extends Activity {

	public static final String TAG = "InformacionYContacto";

	private View.OnClickListener CargarWeb = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Starts empty rather than null, so a view id the switch does not match leaves it
			// empty and the check below launches nothing.
			String url = "";

			// Elegimos la web según el icono pulsado
			switch (v.getId()) {
			case R.id.lblCompartir_Facebook:
				url = "https://www.facebook.com/examplepublisher";

				break;
			case R.id.lblCompartir_Twitter:
				url = "https://twitter.com/Example_Publisher";
				break;
			case R.id.lblCompartir_GooglePlus:
				url = "https://plus.google.com/+ExamplePublisher/posts";
				break;
			}

			if (url != null && url.trim().length() != 0) {
				// ACTION_VIEW with an https URI lets the system choose which installed app or
				// browser shows the page.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		}
	};
	/*
	 * Recibir el click de mail para contacto
	 */
	View.OnClickListener ContactoMail = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			// Mostramos el cuadro de diálogo para enviar un mail
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "info@publisher.example",
							null));

			// The subject comes from a string resource and the body from getInformacionTelefono,
			// so each support mail carries whatever that helper reports for the app context.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
					.getString(R.string.soporte));
			emailIntent.putExtra(Intent.EXTRA_TEXT, MetodosComunes
					.getInformacionTelefono(getApplicationContext()));

			// Wrapping in createChooser shows the app picker, titled with the enviarMail string,
			// on every click instead of reusing a default mail app.
			startActivity(Intent.createChooser(emailIntent, getResources()
					.getString(R.string.enviarMail)));

		}
	};

	/*
	 * Recibir el click de WhatsApp para contacto
	 */
	View.OnClickListener ContactoWhatsApp = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			// Enviamos un mensaje de WhatsApp

			WhatsAppHelper mensaje = new WhatsAppHelper();

			// enviarMensaje reports failure with false; only then does the user see the
			// noTienesWhatsApp text.
			if (!mensaje.enviarMensaje(InformacionYContacto.this, "+34 600 000 000")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/*
	 * Mostrar el tutorial
	 */
	View.OnClickListener Tutorial = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			// llamamos a la ventana de tutorial
			Intent mainIntent = new Intent().setClass(
					InformacionYContacto.this, Tutorial.class);

			// Le indicamos que viene de aquí
			mainIntent.putExtra("InformacionYContacto", true);
			// The boolean extra tells Tutorial it was opened from this screen; the left-side
			// transition that follows is the counterpart of the right-side one in finish.
			startActivity(mainIntent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			// Runs before super.onCreate and setContentView, so whatever it changes is in place
			// before any view below is inflated.
			MetodosComunes.establecerIdioma(getApplicationContext());

			super.onCreate(savedInstanceState);

			setContentView(R.layout.informacion_y_contacto);
			
			MetodosComunes.initFlurry(this);

			Fabric.with(this, new Crashlytics());
			MetodosComunes.logUserFabric(this.getApplicationContext());

			TextView lblInfoContactoP2 = (TextView) findViewById(R.id.lblInfoContactoP2);
			// Without LinkMovementMethod, links inside this text would be drawn but would not
			// respond to taps.
			lblInfoContactoP2.setMovementMethod(LinkMovementMethod
					.getInstance());

			TextView lblInfoContactoP3 = (TextView) findViewById(R.id.lblInfoContactoP3);
			lblInfoContactoP3.setMovementMethod(LinkMovementMethod
					.getInstance());

			TextView lblInfoContactoP5 = (TextView) findViewById(R.id.lblInfoContactoP5);
			lblInfoContactoP5.setMovementMethod(LinkMovementMethod
					.getInstance());

			// Iconos
			TextView lblFacebook = (TextView) findViewById(R.id.lblCompartir_Facebook);
			// The shared icon typeface makes the label's characters draw as symbols.
			lblFacebook.setTypeface(DatosComunes.fontIconos);
			lblFacebook.setOnClickListener(CargarWeb);

			TextView lblTwitter = (TextView) findViewById(R.id.lblCompartir_Twitter);
			lblTwitter.setTypeface(DatosComunes.fontIconos);
			lblTwitter.setOnClickListener(CargarWeb);

			TextView lblGooglePlus = (TextView) findViewById(R.id.lblCompartir_GooglePlus);
			lblGooglePlus.setTypeface(DatosComunes.fontIconos);
			lblGooglePlus.setOnClickListener(CargarWeb);

			TextView lblCorreo = (TextView) findViewById(R.id.lblCompartir_Correo);
			lblCorreo.setTypeface(DatosComunes.fontIconos);
			lblCorreo.setOnClickListener(ContactoMail);

			TextView lblWhatsApp = (TextView) findViewById(R.id.lblCompartir_WhatsApp);
			lblWhatsApp.setTypeface(DatosComunes.fontIconos);
			lblWhatsApp.setOnClickListener(ContactoWhatsApp);



			// Lanzar el tutorial
			TextView lblTutorial = (TextView) findViewById(R.id.lblTutorial);
			lblTutorial.setOnClickListener(Tutorial);

		} catch (Exception e) {
			// A failure anywhere above, such as a missing view, ends the activity instead of
			// leaving a half-wired screen.
			finish();
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish, so the slide also plays when the catch in onCreate
		// closes the screen.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

}
