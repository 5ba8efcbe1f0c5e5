/*
 * Location helpers: a request for high-accuracy updates every two minutes, a device settings check
 * that reports through a callback, and the conversion of a center and radius into square lat/long
 * bounds used for containment tests.
 */
package com.jalnevex.backg_location

import android.content.Context
import android.location.Location
import com.jalnevex.estructura.Notificacion
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

fun createLocationRequestForBackgroundService() = LocationRequest()
        .setInterval(120_000) //2 minutos
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

/**
 * Builds a settings request from the given location request. It calls back with null when the
 * device settings satisfy it, or with the exception from the failed task otherwise.
 */
fun checkDeviceLocationSettings(cnt:Context, locationRequest: LocationRequest,callback : (ex: Exception?)->Unit) {
    val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
    val locationSettingsTask = LocationServices.getSettingsClient(cnt).checkLocationSettings(settingsRequest)
    locationSettingsTask.addOnSuccessListener {
        callback(null)
    }
    locationSettingsTask.addOnFailureListener {
        callback(it)
    }
}
/**
 * True when both the latitude ranges and the longitude ranges of the two bounds overlap.
 */
fun LatLngBounds.intersects(anotherLatLngBounds : LatLngBounds) =
    (this.southwest.latitude <= anotherLatLngBounds.northeast.latitude &&
            anotherLatLngBounds.southwest.latitude <= this.northeast.latitude) &&
            (this.contains(LatLng(this.southwest.latitude, anotherLatLngBounds.southwest.longitude)) ||
            anotherLatLngBounds.contains(LatLng(anotherLatLngBounds.southwest.latitude, this.southwest.longitude)))
/**
 * Offsetting the center by radius times √2 toward 225° and 45° reaches the corners of the square
 * that encloses the circle. For radio 100 the offset is about 141.4 m, which puts the corners
 * about 100 m south and west, and 100 m north and east, of the center. SphericalUtil distances are
 * in meters.
 */
fun createLatLngBounds(notif:Notificacion) : LatLngBounds {
    val center = LatLng(notif.latitud,notif.longitud)
    val radius = notif.radio * sqrt(2.0)
    val swCornerBounds = SphericalUtil.computeOffset(center, radius, 225.0)
    val neCornerBounds = SphericalUtil.computeOffset(center, radius, 45.0)
    return LatLngBounds(swCornerBounds,neCornerBounds)
}
/**
 * Same corner construction as above, but centered on a Location and using an integer radius.
 */
fun createLatLngBounds(location: Location,radius:Int) : LatLngBounds {
    val center = locationToLatLng(location)
    val radiusCalculated = radius.times(sqrt(2.0))
    val swCornerBounds = SphericalUtil.computeOffset(center, radiusCalculated, 225.0)
    val neCornerBounds = SphericalUtil.computeOffset(center, radiusCalculated, 45.0)
    return LatLngBounds(swCornerBounds,neCornerBounds)
}
fun locationToLatLng(location: Location) = LatLng(location.latitude,location.longitude)
fun isLocationInsideBounds(location: Location, bounds : LatLngBounds) = bounds.contains(locationToLatLng(location))
