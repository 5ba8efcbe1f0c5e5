/*
 * Stand-in for SlidingMenu (not served by any registry): the side-menu view, written from the
 * app's calls (APPActivity, EnRuta). It holds the content and, above it, the menu ("behind" view),
 * which covers the content less a strip of behind offset on the right while the menu shows and is
 * gone otherwise. With sliding enabled, a swipe to the right from the left edge opens the menu (so
 * that swipes in a ViewPager stay with it) and a swipe to the left closes it; a touch on the strip of
 * content left showing closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private final FrameLayout content;
    private final FrameLayout behind;
    private boolean slidingEnabled = true;
    private final int touchSlop;
    private final int edge;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setClickable(true);
        behind.setVisibility(View.GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edge = Math.round(48 * getResources().getDisplayMetrics().density);
    }

    /** Replaces the content shown when the menu is closed. */
    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /** Replaces the menu. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    /** The width of content left showing to the right of the open menu. */
    public void setBehindOffsetRes(int resId) {
        ((LayoutParams) behind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
        behind.requestLayout();
    }

    /** Whether a swipe opens and closes the menu. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == View.VISIBLE;
    }

    public void showMenu(boolean animate) {
        behind.setVisibility(View.VISIBLE);
    }

    public void showContent(boolean animate) {
        behind.setVisibility(View.GONE);
    }

    public void toggle() {
        if (isMenuShowing())
            showContent(true);
        else
            showMenu(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Follows the rest of a gesture that no child took or that slide took over.
        slide(ev);
        return true;
    }

    /** Opens or closes the menu for a touch; true when the touch did so. */
    private boolean slide(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (isMenuShowing() && downX >= behind.getRight()) {
                    showContent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (slidingEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    if (dx > 0 && !isMenuShowing() && downX < edge) {
                        showMenu(true);
                        return true;
                    }
                    if (dx < 0 && isMenuShowing()) {
                        showContent(true);
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}
