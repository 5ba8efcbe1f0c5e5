/*
 * Supplies the pages of a swipeable pager. Each position gets a new ValorarAppFragment whose
 * "pagina" argument carries a 1-based page number, and the page count comes from the constant
 * ValorarAPPDialog.NUM_PANTALLAS.
 */
package com.jalnevex.pantalla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnevex.auxiliares.ValorarAPPDialog;
import com.jalnevex.comun.MetodosComunes;

public class ValorarAppPageAdapter extends FragmentStatePagerAdapter
{
    private static final String TAG = "ValorarAppPageAdapter";



    public ValorarAppPageAdapter(FragmentManager fm)
    {
		super(fm);
	}



	@Override
    public Fragment getItem(int posicion)
    {
        Fragment f = null;

        try
        {
            f = new ValorarAppFragment();
            Bundle args = new Bundle();

            // A position in range maps to a 1-based page, so position 0 gives pagina 1 and
            // position 2 gives pagina 3. An out-of-range position falls back to getCount() - 1.
            // With zero pages, no "pagina" argument is set.
            if(posicion < getCount()){args.putInt("pagina",posicion + 1);}
            else
            {if(getCount() > 0){args.putInt("pagina",getCount() - 1);}}

            f.setArguments(args);
        }
        catch(Exception e){MetodosComunes.tratarExcepcion(e, TAG ); f = null;}

        // Null only when building the fragment threw, after the exception has gone to
        // MetodosComunes.tratarExcepcion.
        return f;
    }


	@Override
	public int getCount()
	{
		return ValorarAPPDialog.NUM_PANTALLAS;
	}


}
