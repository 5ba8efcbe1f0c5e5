package com.jalnevex;

import android.widget.ZoomButtonsController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * The device's zoom buttons (the window that osmdroid's MapView shows over the map): Robolectric's
 * own shadow builds the controller without its buttons, which the MapView then enables and disables
 * as the zoom changes. Here they have nothing to show, as on a device with the built-in controls off.
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsControllerSinVentana extends ShadowZoomButtonsController {

    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }
}
