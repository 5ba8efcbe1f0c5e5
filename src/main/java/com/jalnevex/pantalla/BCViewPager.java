package com.jalnevex.pantalla;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the base_view_pager layout (R.id.pager). It is a support-library ViewPager, so EnRuta can
 * use it as one and hand it the support FragmentStatePagerAdapter of the localities.
 */
public class BCViewPager extends ViewPager {

    public BCViewPager(Context context) {
        super(context);
    }

    public BCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
