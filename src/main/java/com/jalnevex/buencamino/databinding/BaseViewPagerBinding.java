/*
 * Holds typed references to the views of the base_view_pager layout so callers use fields instead
 * of repeated id lookups. Both inflate methods build the view tree and then hand its root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind looks up each required
 * id in a fixed order and stops at the first one not found, throwing with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor. The two included frames
 * are wrapped in their own binding classes, and the root must be a RelativeLayout.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;
import com.jalnevex.pantalla.BCViewPager;

public final class BaseViewPagerBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It stays private and is reached through getRoot, and bind casts
     * it to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the binding object for the included frame with id frm_AvisosWhatsApp rather than the
     * raw view, so that frame's children are reached through it.
     */
    @NonNull
    public final IncidenciasBinding frmAvisosWhatsApp;

    /**
     * Like frmAvisosWhatsApp, this wraps the included frame with id frm_busqueda in its own
     * binding class.
     */
    @NonNull
    public final BusquedaFrameBinding frmBusqueda;

    @NonNull
    public final ImageView ivSiguienteLocalidad;

    @NonNull
    public final TextView lblSiguienteLocalidad;

    /**
     * The lookup id is lblTutorialForzado_1; the field name drops the underscore, and the same
     * holds for the other underscored ids below.
     */
    @NonNull
    public final TextView lblTutorialForzado1;

    @NonNull
    public final TextView lblTutorialForzado2;

    @NonNull
    public final TextView lblTutorialForzado3;

    @NonNull
    public final TextView lblTutorialForzadoEntendido;

    @NonNull
    public final TextView lblTutorialForzadoIconoMano1;

    @NonNull
    public final TextView lblTutorialForzadoIconoMano2;

    @NonNull
    public final LinearLayout llBarraSiguienteLoc;

    /**
     * Typed as BCViewPager, so bind assumes the view with id pager is of that class.
     */
    @NonNull
    public final BCViewPager pager;

    @NonNull
    public final ProgressBar pbCargaProgreso;

    /**
     * Found by id among the root's descendants, so it is a separate view from rootView and not the
     * root itself.
     */
    @NonNull
    public final RelativeLayout rlBaseViewPager;

    @NonNull
    public final RelativeLayout rlTutorialForzado;

    @NonNull
    public final RelativeLayout rlTutorialForzadoFondo;

    @NonNull
    public final RelativeLayout rlTutorialForzadoPaso1;

    @NonNull
    public final RelativeLayout rlTutorialForzadoPaso2;

    @NonNull
    public final RelativeLayout rlTutorialForzadoPasoFondo1;

    @NonNull
    public final RelativeLayout rlTutorialForzadoPasoFondo2;

    @NonNull
    public final RelativeLayout rlTutorialForzadoPasoFondo3;

    @NonNull
    public final View vFondoAlpha;

    @NonNull
    public final View vProgresoLocalidad;

    /**
     * Declared as RelativeLayout, while the similarly named vProgresoLocalidad is a plain View;
     * code that casts these fields must match the declared types.
     */
    @NonNull
    public final RelativeLayout vProgresoPosicion;

    @NonNull
    public final View vRestanteProgresoLocalidad;

    @NonNull
    public final RelativeLayout vRestanteProgresoPosicion;

    /**
     * Private, so instances come only from bind, which passes nothing but views it has found. The
     * constructor just stores each reference.
     */
    private BaseViewPagerBinding(@NonNull RelativeLayout rootView,
            @NonNull IncidenciasBinding frmAvisosWhatsApp, @NonNull BusquedaFrameBinding frmBusqueda,
            @NonNull ImageView ivSiguienteLocalidad, @NonNull TextView lblSiguienteLocalidad,
            @NonNull TextView lblTutorialForzado1, @NonNull TextView lblTutorialForzado2,
            @NonNull TextView lblTutorialForzado3, @NonNull TextView lblTutorialForzadoEntendido,
            @NonNull TextView lblTutorialForzadoIconoMano1,
            @NonNull TextView lblTutorialForzadoIconoMano2, @NonNull LinearLayout llBarraSiguienteLoc,
            @NonNull BCViewPager pager, @NonNull ProgressBar pbCargaProgreso,
            @NonNull RelativeLayout rlBaseViewPager, @NonNull RelativeLayout rlTutorialForzado,
            @NonNull RelativeLayout rlTutorialForzadoFondo,
            @NonNull RelativeLayout rlTutorialForzadoPaso1,
            @NonNull RelativeLayout rlTutorialForzadoPaso2,
            @NonNull RelativeLayout rlTutorialForzadoPasoFondo1,
            @NonNull RelativeLayout rlTutorialForzadoPasoFondo2,
            @NonNull RelativeLayout rlTutorialForzadoPasoFondo3, @NonNull View vFondoAlpha,
            @NonNull View vProgresoLocalidad, @NonNull RelativeLayout vProgresoPosicion,
            @NonNull View vRestanteProgresoLocalidad,
            @NonNull RelativeLayout vRestanteProgresoPosicion) {
        this.rootView = rootView;
        this.frmAvisosWhatsApp = frmAvisosWhatsApp;
        this.frmBusqueda = frmBusqueda;
        this.ivSiguienteLocalidad = ivSiguienteLocalidad;
        this.lblSiguienteLocalidad = lblSiguienteLocalidad;
        this.lblTutorialForzado1 = lblTutorialForzado1;
        this.lblTutorialForzado2 = lblTutorialForzado2;
        this.lblTutorialForzado3 = lblTutorialForzado3;
        this.lblTutorialForzadoEntendido = lblTutorialForzadoEntendido;
        this.lblTutorialForzadoIconoMano1 = lblTutorialForzadoIconoMano1;
        this.lblTutorialForzadoIconoMano2 = lblTutorialForzadoIconoMano2;
        this.llBarraSiguienteLoc = llBarraSiguienteLoc;
        this.pager = pager;
        this.pbCargaProgreso = pbCargaProgreso;
        this.rlBaseViewPager = rlBaseViewPager;
        this.rlTutorialForzado = rlTutorialForzado;
        this.rlTutorialForzadoFondo = rlTutorialForzadoFondo;
        this.rlTutorialForzadoPaso1 = rlTutorialForzadoPaso1;
        this.rlTutorialForzadoPaso2 = rlTutorialForzadoPaso2;
        this.rlTutorialForzadoPasoFondo1 = rlTutorialForzadoPasoFondo1;
        this.rlTutorialForzadoPasoFondo2 = rlTutorialForzadoPasoFondo2;
        this.rlTutorialForzadoPasoFondo3 = rlTutorialForzadoPasoFondo3;
        this.vFondoAlpha = vFondoAlpha;
        this.vProgresoLocalidad = vProgresoLocalidad;
        this.vProgresoPosicion = vProgresoPosicion;
        this.vRestanteProgresoLocalidad = vRestanteProgresoLocalidad;
        this.vRestanteProgresoPosicion = vRestanteProgresoPosicion;
    }

    /**
     * Returns the narrower RelativeLayout type, which is allowed as a covariant override of
     * ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and its layout attributes get no
     * container LayoutParams; the caller attaches it.
     */
    @NonNull
    public static BaseViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, parent.addView throws NullPointerException.
     */
    @NonNull
    public static BaseViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root rather than parent, which
        // bind needs, while still letting a non-null parent supply LayoutParams. Attaching is then
        // done by hand below.
        View root = inflater.inflate(R.layout.base_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any root containing this layout's ids. Throws NullPointerException naming the first
     * absent required id, and ClassCastException if a found view or the root has an unexpected
     * class.
     */
    @NonNull
    public static BaseViewPagerBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names exactly the
        // view that was missing.
        int id;
        // Every break jumps past the return to the throw below. The block itself ends in a return,
        // so the throw is reached only through a break.
        missingId: {
            id = R.id.frm_AvisosWhatsApp;
            View frmAvisosWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (frmAvisosWhatsApp == null) {
                break missingId;
            }
            // The included frame is bound at once, before the lookups that follow, so any failure
            // inside its binding surfaces first.
            IncidenciasBinding binding_frmAvisosWhatsApp = IncidenciasBinding.bind(frmAvisosWhatsApp);

            id = R.id.frm_busqueda;
            View frmBusqueda = ViewBindings.findChildViewById(rootView, id);
            if (frmBusqueda == null) {
                break missingId;
            }
            BusquedaFrameBinding binding_frmBusqueda = BusquedaFrameBinding.bind(frmBusqueda);

            // Lookups run in this fixed order. For example, if both lblTutorialForzado_2 and pager
            // are absent, the break at lblTutorialForzado_2 fires first and the message names only
            // that id.
            id = R.id.ivSiguienteLocalidad;
            ImageView ivSiguienteLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (ivSiguienteLocalidad == null) {
                break missingId;
            }

            id = R.id.lblSiguienteLocalidad;
            TextView lblSiguienteLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (lblSiguienteLocalidad == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_1;
            TextView lblTutorialForzado1 = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzado1 == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_2;
            TextView lblTutorialForzado2 = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzado2 == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_3;
            TextView lblTutorialForzado3 = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzado3 == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_Entendido;
            TextView lblTutorialForzadoEntendido = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzadoEntendido == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_IconoMano1;
            TextView lblTutorialForzadoIconoMano1 = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzadoIconoMano1 == null) {
                break missingId;
            }

            id = R.id.lblTutorialForzado_IconoMano2;
            TextView lblTutorialForzadoIconoMano2 = ViewBindings.findChildViewById(rootView, id);
            if (lblTutorialForzadoIconoMano2 == null) {
                break missingId;
            }

            id = R.id.llBarraSiguienteLoc;
            LinearLayout llBarraSiguienteLoc = ViewBindings.findChildViewById(rootView, id);
            if (llBarraSiguienteLoc == null) {
                break missingId;
            }

            // findChildViewById is generic and takes its type from this assignment, so a view of
            // another class under this id fails with ClassCastException rather than returning
            // null.
            id = R.id.pager;
            BCViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pbCargaProgreso;
            ProgressBar pbCargaProgreso = ViewBindings.findChildViewById(rootView, id);
            if (pbCargaProgreso == null) {
                break missingId;
            }

            id = R.id.rlBaseViewPager;
            RelativeLayout rlBaseViewPager = ViewBindings.findChildViewById(rootView, id);
            if (rlBaseViewPager == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado;
            RelativeLayout rlTutorialForzado = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzado == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzadoFondo;
            RelativeLayout rlTutorialForzadoFondo = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoFondo == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado_Paso1;
            RelativeLayout rlTutorialForzadoPaso1 = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoPaso1 == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado_Paso2;
            RelativeLayout rlTutorialForzadoPaso2 = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoPaso2 == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado_PasoFondo1;
            RelativeLayout rlTutorialForzadoPasoFondo1 = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoPasoFondo1 == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado_PasoFondo2;
            RelativeLayout rlTutorialForzadoPasoFondo2 = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoPasoFondo2 == null) {
                break missingId;
            }

            id = R.id.rlTutorialForzado_PasoFondo3;
            RelativeLayout rlTutorialForzadoPasoFondo3 = ViewBindings.findChildViewById(rootView, id);
            if (rlTutorialForzadoPasoFondo3 == null) {
                break missingId;
            }

            id = R.id.vFondoAlpha;
            View vFondoAlpha = ViewBindings.findChildViewById(rootView, id);
            if (vFondoAlpha == null) {
                break missingId;
            }

            id = R.id.vProgresoLocalidad;
            View vProgresoLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (vProgresoLocalidad == null) {
                break missingId;
            }

            id = R.id.vProgresoPosicion;
            RelativeLayout vProgresoPosicion = ViewBindings.findChildViewById(rootView, id);
            if (vProgresoPosicion == null) {
                break missingId;
            }

            id = R.id.vRestanteProgresoLocalidad;
            View vRestanteProgresoLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (vRestanteProgresoLocalidad == null) {
                break missingId;
            }

            id = R.id.vRestanteProgresoPosicion;
            RelativeLayout vRestanteProgresoPosicion = ViewBindings.findChildViewById(rootView, id);
            if (vRestanteProgresoPosicion == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new BaseViewPagerBinding((RelativeLayout) rootView, binding_frmAvisosWhatsApp,
                    binding_frmBusqueda, ivSiguienteLocalidad, lblSiguienteLocalidad,
                    lblTutorialForzado1, lblTutorialForzado2, lblTutorialForzado3,
                    lblTutorialForzadoEntendido, lblTutorialForzadoIconoMano1,
                    lblTutorialForzadoIconoMano2, llBarraSiguienteLoc, pager, pbCargaProgreso,
                    rlBaseViewPager, rlTutorialForzado, rlTutorialForzadoFondo,
                    rlTutorialForzadoPaso1, rlTutorialForzadoPaso2, rlTutorialForzadoPasoFondo1,
                    rlTutorialForzadoPasoFondo2, rlTutorialForzadoPasoFondo3, vFondoAlpha,
                    vProgresoLocalidad, vProgresoPosicion, vRestanteProgresoLocalidad,
                    vRestanteProgresoPosicion);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // reads as, e.g., "Missing required view with ID: com.jalnevex.buencamino:id/pager".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null upholds the @NonNull results of bind and of both
        // inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
