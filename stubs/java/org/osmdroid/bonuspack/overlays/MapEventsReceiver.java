/*
 * Stand-in for OSMBonusPack's MapEventsReceiver (not served by any registry), written from the
 * app's caller (Mapa, which implements it): what a MapEventsOverlay hands a tap or a long press on
 * the map to, with the point of the map touched. true consumes the event.
 */
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.api.IGeoPoint;

public interface MapEventsReceiver {

    boolean singleTapUpHelper(IGeoPoint p);

    boolean longPressHelper(IGeoPoint p);
}
