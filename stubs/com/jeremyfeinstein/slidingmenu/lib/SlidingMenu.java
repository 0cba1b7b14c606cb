// Stand-in for jfeinstein's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a layer added over
// the activity's content that shows either the menu (at the start side) or the secondary menu (at
// the end side) over it. Tapping the layer outside the shown menu shows the content again. No
// sliding: the animate arguments are accepted and the menus appear and hide at once.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    // Told when the content is shown again (showContent).
    public interface OnClosedListener {

        void onClosed();
    }

    private static final float MENU_WIDTH = 0.8f;

    private View menu;
    private View secondaryMenu;
    private OnClosedListener closedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContent(true);
            }
        });
        // Attaches itself here, whereas the library's one-argument constructor takes a Context and
        // leaves attaching to attachToActivity.
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View v) {
        menu = placeMenu(menu, v, Gravity.START);
    }

    public void setSecondaryMenu(View v) {
        secondaryMenu = placeMenu(secondaryMenu, v, Gravity.END);
    }

    private View placeMenu(View old, View v, int gravity) {
        if (old != null) {
            removeView(old);
        }
        int width = (int) (getResources().getDisplayMetrics().widthPixels * MENU_WIDTH);
        addView(v, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        // taps on the menu stay in it instead of closing it
        v.setClickable(true);
        v.setVisibility(GONE);
        return v;
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE && menu != null && menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return getVisibility() == VISIBLE && secondaryMenu != null && secondaryMenu.getVisibility() == VISIBLE;
    }

    public void showMenu(boolean animate) {
        show(menu, secondaryMenu);
    }

    public void showSecondaryMenu(boolean animate) {
        show(secondaryMenu, menu);
    }

    private void show(View shown, View hidden) {
        if (hidden != null) {
            hidden.setVisibility(GONE);
        }
        if (shown != null) {
            shown.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent(boolean animate) {
        if (menu != null) {
            menu.setVisibility(GONE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(GONE);
        }
        setVisibility(GONE);
        OnClosedListener listener = closedListener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }
}
