/*
 * Stand-in for Google Maps' MapFragment (the old Maps API with getMap() that the app calls is not
 * served; a map renderer is not rebuilt): a framework fragment, usable from a layout's <fragment>
 * tag, whose view is an empty frame and whose getMap() gives its one GoogleMap.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public GoogleMap getMap() {
        if (map == null)
            map = new GoogleMap(this);
        return map;
    }
}
