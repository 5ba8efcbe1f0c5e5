/*
 * Stand-in for Google Maps' Marker (the old Maps API the app calls is not served): a marker that
 * GoogleMap.addMarker put on the map, with its id, title and snippet, until remove takes it off.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final String id;
    private String title;
    private final String snippet;
    private final Collection<Marker> map;

    /** A marker made from options, listed in map (the markers of its GoogleMap). */
    public Marker(String id, MarkerOptions options, Collection<Marker> map) {
        this.id = id;
        this.title = options.title;
        this.snippet = options.snippet;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.remove(this);
    }
}
