/*
 * Feeds a view pager with one LocalidadFragment per entry of the shared
 * DatosComunes.LocalidadesRuta list, passing each page a number through its "object" argument.
 */
package com.jalnevex.pantalla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

public class LocalidadPageAdapter extends FragmentStatePagerAdapter {

    //Variables
    private final String TAG = "LocalidadPageAdapter";


    //Constructor
    public LocalidadPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        try {
            fragment = new LocalidadFragment();
            Bundle args = new Bundle();
            // In-range positions are passed 1-based, so position 0 gets 1. Past the end the last
            // index is used instead: with 3 entries, position 5 gets 2. With no entries the bundle
            // stays empty.
            if (i < getCount())
            {
                args.putInt("object", i + 1);
            } else if (getCount() > 0)
            {
                args.putInt("object", (getCount() - 1));
            }

            fragment.setArguments(args);

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG);
            fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        int num = 0;

        try {
            // A null list counts as zero pages.
            if (DatosComunes.LocalidadesRuta != null)
                num = DatosComunes.LocalidadesRuta.size();

        } catch (Exception ex) {
            MetodosComunes.tratarExcepcion(ex, TAG);
        }
        return num;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages when notifyDataSetChanged
        // is called, so they follow changes to the shared list.
        return POSITION_NONE;
    }
}
