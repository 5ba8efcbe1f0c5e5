/*
 * Shares a text message to one of four apps chosen by the tapped view's id, logging the share
 * through FabricHelper first. CompartirLocalizacion maps the view id to an app key and builds an
 * identifier from whichever of id_localidad or id_servicio is set. CompartirMensaje then either
 * targets WhatsApp directly or builds a chooser limited to matching apps. Callers set one of the
 * two ids before sharing; a non-zero id_localidad takes priority.
 */
package com.jalnevex.auxiliares;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Compartir {

	private Context contexto;
	
	private static final String APP_FACEBOOK="facebook";
	private static final String APP_TWITTER="twitter";
	private static final String APP_GMAIL="gmail";
	private static final String APP_WHATSAPP = "whatsapp";
	
	/**
	 * 0 means unset; this id is checked before id_servicio.
	 */
	private int id_localidad=0;
	private int id_servicio=0;
	
	public Compartir(Context c)
	{
		contexto=c;
	}
	
	public int getId_localidad() {
		return id_localidad;
	}

	public void setId_localidad(int id_localidad) {
		this.id_localidad = id_localidad;
	}

	public int getId_servicio() {
		return id_servicio;
	}

	public void setId_servicio(int id_servicio) {
		this.id_servicio = id_servicio;
	}

	public void CompartirLocalizacion(int id, String texto) 
	{
		String aplicacion = null;
		
	    switch(id)
	    {
	    	case R.id.lblCompartir_facebook:
	    		aplicacion=APP_FACEBOOK;
	    	break;
	    	case R.id.lblCompartir_twitter:
	    		aplicacion=APP_TWITTER;
	    	break;
	    	case R.id.lblCompartir_e_mail:
	    		aplicacion=APP_GMAIL;
	    	break;
	    	case R.id.lblCompartir_whatsapp:
	    		aplicacion=APP_WHATSAPP;
	    	break;
	    }
		
		// Example: id_localidad 12 gives "L-12", id_servicio 40 alone gives "S-40", and with both
		// at 0 it stays empty.
		String identificador ="";
	    if(id_localidad!=0)
	    {
	    	DatosComunes.db.seleccionarLocalidad(id_localidad);
	    	identificador="L-"+String.valueOf(id_localidad); 
	    }
	    else if(id_servicio!=0)
	    {
	    	DatosComunes.db.seleccionarServicio(id_servicio);
	    	identificador="S-"+String.valueOf(id_servicio);
		}
		
	    // Registrar el compartir en Fabric
        FabricHelper fabricHelper = new FabricHelper();
        fabricHelper.logShare(aplicacion,texto,identificador);
		
        CompartirMensaje(aplicacion,"",texto);
	}
	
	/**
	 * The WhatsApp branch sends plain text straight to the first resolved activity whose package
	 * starts with com.whatsapp, or shows a toast when there is none. For other apps it lists
	 * activities accepting an image/jpeg SEND and keeps those whose lowercased package or activity
	 * name contains the app key; for example, "twitter" keeps any activity whose package or class
	 * name contains twitter.
	 */
	@SuppressLint("DefaultLocale")
	private void CompartirMensaje(String nombreApp, String imagePath, String mensaje) 
	{
		try{
			boolean tieneWhatsApp=false;
			if(nombreApp=="whatsapp")
			{
				Intent sendIntent = new Intent("android.intent.action.SEND");
	            sendIntent.setType("text/plain");	
	            sendIntent.putExtra(Intent.EXTRA_TEXT, mensaje);	
	            final PackageManager pm = contexto.getPackageManager();
	            List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
	            for (final ResolveInfo info : matches) 
	            {
	            	if (info.activityInfo.packageName.startsWith("com.whatsapp")) 
	            	{
	            		final ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
	            		sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	            		// FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
	            		// activity; NO_HISTORY keeps the target screen out of the back stack once
	            		// left.
	            		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
	            		sendIntent.setComponent(name);;
	            		tieneWhatsApp=true;
	            		break;
	            	}
	            }
	            if(tieneWhatsApp)
	            	contexto.startActivity(sendIntent);
	            else
	            	Toast.makeText(contexto, contexto.getString(R.string.noTienesWhatsApp), Toast.LENGTH_SHORT).show();
				
			} else {

				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/jpeg");
				List<ResolveInfo> resInfo = contexto.getPackageManager().queryIntentActivities(share, 0);
				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
						targetedShare.setType("image/jpeg");
						if (info.activityInfo.packageName.toLowerCase().contains(
								nombreApp)
								|| info.activityInfo.name.toLowerCase().contains(
										nombreApp)) {
							// The gmail key gets the message as the subject, every other app as
							// the body text.
							if(nombreApp=="gmail")
								targetedShare.putExtra(Intent.EXTRA_SUBJECT, mensaje);
							else
								targetedShare.putExtra(Intent.EXTRA_TEXT, mensaje);
							if (imagePath != "") 
								targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
							targetedShare.setPackage(info.activityInfo.packageName);
							targetedShareIntents.add(targetedShare);
						}
					}
					if (targetedShareIntents.size() > 0) {
						// The first matching intent becomes the chooser's main target and the rest
						// are added as initial intents, so only matching apps are offered; with no
						// match nothing is started.
						Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Selecciona aplicación para compartir");
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,targetedShareIntents.toArray(new Parcelable[] {}));
						contexto.startActivity(chooserIntent);
					}
				}
			}

		} catch (Exception ex) {
            String TAG = "Compartir";
            MetodosComunes.tratarExcepcion(ex,TAG,"CompartirMensaje");
		}
	} 
}
