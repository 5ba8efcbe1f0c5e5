/*
 * Supplies TutorialFragment pages to the tutorial's ViewPager, with a count taken from
 * Tutorial.NUM_PANTALLAS and each zero-based position passed as a 1-based page argument.
 */
package com.jalnevex.pantalla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnevex.comun.MetodosComunes;

class TutorialPageAdapter extends FragmentStatePagerAdapter {
private static final String TAG = "TutorialPageAdapter";

public TutorialPageAdapter(FragmentManager fm) {
    super(fm);
}

@Override
public Fragment getItem(int position) {
	Fragment fragment;
	
	try {
		fragment = new TutorialFragment();
		Bundle args = new Bundle();

		// Position 0 becomes pagina 1 and position 6 becomes 7; a position at or beyond the count
		// falls back to getCount()-1, which is 6.
		if (position < getCount())
			args.putInt(TutorialFragment.ARG_PAGINA, position+1);
		else if (getCount() > 0)
			args.putInt(TutorialFragment.ARG_PAGINA, getCount()-1);

		fragment.setArguments(args);
	}
	catch (Exception e) {
		MetodosComunes.tratarExcepcion(e, TAG);
		
		// On failure the exception is reported and no fragment is returned.
		fragment = null;
	}
	
    return fragment;
}

@Override
public int getCount() {
    return Tutorial.NUM_PANTALLAS;
}
}
