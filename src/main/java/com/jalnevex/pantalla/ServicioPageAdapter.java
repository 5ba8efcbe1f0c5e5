/*
 * Pager adapter whose pages follow the shared DatosComunes.ServiciosCargados list: the count is
 * that list's size, 0 when it is null, and each page is a new ServicioDetalleFragment with an
 * "object" argument. Returning POSITION_NONE makes the pager rebuild every page whenever the data
 * set changes.
 */
package com.jalnevex.pantalla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.jalnevex.comun.DatosComunes;
import com.jalnevex.comun.MetodosComunes;

public class ServicioPageAdapter extends FragmentStatePagerAdapter {

	private final String TAG = "ServicioPageAdapter"; //Sólo lo utiliza el gestor de errores

	public ServicioPageAdapter(FragmentManager fm) {
		super(fm);
	}

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try{
        	fragment = new ServicioDetalleFragment();
			Bundle args = new Bundle();
			if(position < getCount()){
				// The argument is one-based, e.g. positions 0 to 2 in a three-id list give 1 to 3.
				args.putInt("object", position + 1);
			}else if(getCount() > 0){
				args.putInt("object", getCount()-1);
			}
			fragment.setArguments(args);
        }catch(Exception ex){
        	// On any failure the error is reported and a null fragment is returned.
        	MetodosComunes.tratarExcepcion(ex, TAG);
        	fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return (DatosComunes.ServiciosCargados == null) ? 0 : DatosComunes.ServiciosCargados.size();
    }

    @Override 
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
