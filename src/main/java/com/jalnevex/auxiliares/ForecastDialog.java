/*
 * Shows a weather forecast dialog for up to four days from a list of TiempoDia values. newInstance
 * stores the list in the fragment arguments and onCreate reads it back. onCreateDialog then
 * inflates the layout, fills it through cargarPantalla and wraps it in an AlertDialog. Entry 0 is
 * shown as today with temperature and icon only; entries 1 to 3 also show their day name. Picasso
 * loads the icons asynchronously into their image views.
 */
package com.jalnevex.auxiliares;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalnevex.buencamino.R;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.estructura.TiempoDia;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ForecastDialog extends DialogFragment {

    /**
     * Arguments key shared by newInstance and onCreate.
     */
    private static final String EXTRA_TIEMPO_DIAS ="tiempoDias";

    private View rootView;
    /**
     * Stays null when no arguments were set, in which case cargarPantalla leaves the layout
     * unfilled.
     */
    private ArrayList<TiempoDia> mTiempoDias;

    private final String TAG ="ForeastDialog";

    /**
     * Passing the list through the arguments Bundle lets the framework restore it when the
     * fragment is recreated; TiempoDia must be Parcelable for this to work.
     */
    public static ForecastDialog newInstance(ArrayList<TiempoDia> pTiempoDias) {
        ForecastDialog frag = new ForecastDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_TIEMPO_DIAS,pTiempoDias);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTiempoDias = getArguments().getParcelableArrayList(EXTRA_TIEMPO_DIAS);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both window changes are skipped when no dialog or window exists yet, which leaves the
        // default look.
        if (getDialog() != null && getDialog().getWindow() != null){
            //Sin borde
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //Quitar titulo
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If building the dialog throws, tratarExcepcion is called and a plain dialog is returned.
        AlertDialog dialogo=null;
        try{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            //Decirle al dialogo, qué layout mostrará
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with no parent because the AlertDialog supplies the container.
            rootView = inflater.inflate(R.layout.dialog_fragment_forecast, null);
            // The views are filled before setView, so the dialog is created with its data already
            // in place.
            cargarPantalla(rootView);
            dialogBuilder.setView(rootView);
            // Lets the back key cancel the dialog.
            dialogBuilder.setCancelable(true);

            //Botón cerrar
            View btnClose = rootView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(view -> dismiss());

            //Tocar fuera cierra el diálogo
            dialogo = dialogBuilder.create();
            dialogo.setCanceledOnTouchOutside(true);
        }catch(Exception e){
            MetodosComunes.tratarExcepcion(e, TAG);
        }
        if (dialogo == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return dialogo;
    }

    private void cargarPantalla(View pView) {
        // Runs only when there is at least one entry; otherwise every slot keeps the layout's
        // defaults. Each temperature is rounded to the nearest whole degree and padded with
        // spaces, so 17.5 shows as " 18º " and -2.5 as " -2º ", because Math.round rounds halves
        // upward.
        if (mTiempoDias != null && mTiempoDias.size()>0){
            //Día de hoy
            TiempoDia day = mTiempoDias.get(0);
            ((TextView)pView.findViewById(R.id.txtHoyTemp)).setText(" "+String.valueOf((int)Math.round(day.getTemperatura()))+"º ");
            Picasso.get().load(day.getIcono()).into(((ImageView)pView.findViewById(R.id.imgHoy)));

            // A list shorter than four makes get throw IndexOutOfBoundsException, which stops
            // filling at that slot. For example, with two entries day+1 is filled and days +2 and
            // +3 keep the layout defaults.
            try{
                //Día + 1
                day = mTiempoDias.get(1);
                // A null entry only skips its own slot and does not stop the later ones.
                if (day != null){
                    ((TextView)pView.findViewById(R.id.txtDia1Name)).setText(day.getDia());
                    ((TextView)pView.findViewById(R.id.txtDia1Temp)).setText(" "+String.valueOf((int)Math.round(day.getTemperatura()))+"º ");
                    Picasso.get().load(day.getIcono()).into(((ImageView)pView.findViewById(R.id.imgDia1)));
                }

                //Día + 2
                day = mTiempoDias.get(2);
                if (day != null){
                    ((TextView)pView.findViewById(R.id.txtDia2Name)).setText(day.getDia());
                    ((TextView)pView.findViewById(R.id.txtDia2Temp)).setText(" "+String.valueOf((int)Math.round(day.getTemperatura()))+"º ");
                    Picasso.get().load(day.getIcono()).into(((ImageView)pView.findViewById(R.id.imgDia2)));
                }

                //Día + 3
                day = mTiempoDias.get(3);
                if (day != null){
                    ((TextView)pView.findViewById(R.id.txtDia3Name)).setText(day.getDia());
                    ((TextView)pView.findViewById(R.id.txtDia3Temp)).setText(" "+String.valueOf((int)Math.round(day.getTemperatura()))+"º ");
                    Picasso.get().load(day.getIcono()).into(((ImageView)pView.findViewById(R.id.imgDia3)));
                }
            }catch (Exception exception){
                // The exception is only printed, so the dialog still opens with whatever slots
                // were filled.
                exception.printStackTrace();
            }
        }
    }
}
