/*
 * Shows the rate-the-app dialog: a ViewPager whose pages come from ValorarAppPageAdapter, plus a
 * footer label for postponing. onCreateView inflates the layout, removes the title and builds the
 * pager, and onResume sizes and centres the window. establecerPie picks the footer text from the
 * stored ignore count, at start and each time a page change settles. Tapping the footer updates
 * the ignore count in Parametros, turns the prompt off once the count has reached
 * NUM_IGNORADAS_PARA_CERRAR, logs an analytics event and closes the dialog.
 */
package com.jalnevex.auxiliares;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalnevex.buencamino.R;
import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;
import com.jalnevex.comun.Parametros;
import com.jalnevex.pantalla.ValorarAppPageAdapter;

public class ValorarAPPDialog extends DialogFragment {
    private final String TAG = "ValorarAPPDialog";

    public final static String APP_PNAME = "com.jalnevex.buencamino";
    /**
     * Compared with Parametros.getValorarNumIngoradas: from this count on, the footer offers never
     * asking again, and the next tap switches the prompt off.
     */
    public final static int NUM_IGNORADAS_PARA_CERRAR = 2;
    public final static int NUM_PANTALLAS = 3;
    public final static int NUM_VECES_ABIERTO_PARA_MOSTRAR = 4;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.valorar_app, container);

        // requestFeature has to run before the dialog's content is set, which is why the title is
        // removed here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        CargarPantalla();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();

        // Each time the dialog resumes, the window is set to the fixed popup_valoracion
        // dimensions, read as pixel sizes.
        int width = getResources().getDimensionPixelSize(R.dimen.popup_valoracion_width);
        int height = getResources().getDimensionPixelSize(R.dimen.popup_valoracion_height);

        getDialog().getWindow().setLayout(width, height);
        window.setGravity(Gravity.CENTER);

    }

    private void CargarPantalla() {
        try {
            // The pager is kept in the shared static DatosComunes.mViewPagerValorarAPP, so code
            // outside this class can reach the same pager.
            DatosComunes.mViewPagerValorarAPP = (ViewPager) rootView.findViewById(R.id.vpValorar);
            ValorarAppPageAdapter mPagerAdapter = new ValorarAppPageAdapter(getChildFragmentManager());

            DatosComunes.mViewPagerValorarAPP.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
                // Defers the footer refresh from onPageSelected until scrolling stops. A swipe
                // passes through DRAGGING and SETTLING, and only the following IDLE calls
                // establecerPie, once per page change.
                boolean isPageChanged = false;
                boolean isCambio = false;

                @Override
                public void onPageSelected(int pagina) {
                    isPageChanged = true;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (isPageChanged) {
                                establecerPie();

                                isPageChanged = false;
                            }
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            isCambio = true;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            isCambio = false;
                            break;
                    }
                }
            });
            DatosComunes.mViewPagerValorarAPP.setAdapter(mPagerAdapter);
            // Opens on index 1, the second page. The pager is moved there after setAdapter, since
            // it needs its adapter to go to an index.
            DatosComunes.mViewPagerValorarAPP.setCurrentItem(1);

            // Sets the footer for the first display, because the page listener fires only on later
            // scrolls.
            establecerPie();

        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "CargarPantalla");
        }
    }

    private void establecerPie(){
        TextView lbl = (TextView)rootView.findViewById(R.id.lblYaContestareMasTarde);
        // Setting these listeners replaces the previous ones, so repeated calls from the page
        // listener don't stack handlers.
        lbl.setOnTouchListener(PulsarBoton);
        lbl.setOnClickListener(RecordarMasTarde);

        // With NUM_IGNORADAS_PARA_CERRAR at 2, a stored count of 0 or 1 shows
        // yaContestareMasTarde, and 2 or more shows noVolverAPreguntar.
        if(Parametros.getValorarNumIngoradas(rootView.getContext()) >= NUM_IGNORADAS_PARA_CERRAR){
            lbl.setText(R.string.noVolverAPreguntar);
        }else{
            lbl.setText(R.string.yaContestareMasTarde);
        }
    }

    /**
     * Dims the label to 0.8 alpha while it is pressed or moved, and restores full opacity on
     * release or any other action, such as cancel. Returning false leaves the event unconsumed, so
     * the click listener still fires.
     */
    private final View.OnTouchListener PulsarBoton = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                MetodosComunes.setAlpha(v, 1.0f);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                MetodosComunes.setAlpha(v, 0.8f);
            } else {
                MetodosComunes.setAlpha(v, 1.0f);
            }
            return false;
        }
    };

    private final View.OnClickListener RecordarMasTarde = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The count is read before setValorarNumIngoradas updates it. The prompt is therefore
            // switched off by the tap made when the stored count has already reached 2, the same
            // state in which the footer reads noVolverAPreguntar.
            if (Parametros.getValorarNumIngoradas(rootView.getContext()) >=  ValorarAPPDialog.NUM_IGNORADAS_PARA_CERRAR){
                Parametros.setValorarMostrar(rootView.getContext(), false);
            }
            Parametros.setValorarNumIngoradas(rootView.getContext());

            try {
                // Analytics logging has its own catch, so a failure there doesn't stop the dialog
                // from closing.
                Answers.getInstance().logCustom(new CustomEvent("Valorar APP")
                        .putCustomAttribute("IdRuta", DatosComunes.ID_RUTA)
                        .putCustomAttribute("Idioma", MetodosComunes.getStringIdIdioma())
                        .putCustomAttribute("Accion", "Recordar más tarde"));
            } catch (Exception ex) {}

            // dismissAllowingStateLoss closes the dialog even after the activity has saved its
            // state, a case in which dismiss would throw.
            ValorarAPPDialog.this.dismissAllowingStateLoss();
        }
    };
}
