/*
 * Stand-in for mapscaleview's MapScaleView (not served by any registry). The app only names it in
 * the mapa layout (see MapaBinding) and calls none of its methods, so this is the plain view that
 * the layout inflates.
 */
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
