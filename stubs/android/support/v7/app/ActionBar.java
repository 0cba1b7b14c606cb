// Stand-in for the AppCompat v7 android.support.v7.app.ActionBar, handing on to the platform's
// android.app.ActionBar.
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        actionBar.setCustomView(view, layoutParams);
    }

    public void setDisplayOptions(int options) {
        actionBar.setDisplayOptions(options);
    }

    /**
     * This extends the platform's ActionBar.LayoutParams so that setCustomView can hand it on,
     * whereas AppCompat's class extends ViewGroup.MarginLayoutParams.
     */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
