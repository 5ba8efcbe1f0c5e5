/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (not served by any registry), written from the
 * app's calls (APPActivity, EnRuta): an ActionBarSherlock fragment activity whose window holds a
 * SlidingMenu. setContentView puts the layout into the menu's content and setBehindContentView puts
 * the menu layout behind it, so findViewById finds the views of both. The action bar stays above
 * the menu and the content in this stand-in, whether or not it is asked to slide.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attach();
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attach();
    }

    /** Makes the SlidingMenu the window's content once. */
    private void attach() {
        if (slidingMenu.getParent() == null)
            super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Kept for the callers; the action bar does not slide in this stand-in. */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showMenu() {
        slidingMenu.showMenu(true);
    }
}
