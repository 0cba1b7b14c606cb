/*
 * Waits for the sliding menu to finish closing before acting on a menu choice. It then highlights
 * the chosen child row, opens a HeadersFragment built from that row's name, category id and
 * favorite flag, and clears the options selection. Group and child are menu adapter positions
 * captured when the object is created.
 */
package ir.valrivan.app;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.HeadersFragment;

// Runs once the sliding menu has closed, then unregisters itself.
class DeferredFragmentSwitch implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener {

    final int group;
    final int child;
    final MainScreen host;

    DeferredFragmentSwitch(MainScreen host, int group, int child) {
        this.host = host;
        this.group = group;
        this.child = child;
    }

    @Override
    public void onClosed() {
        host.menu.menuAdapter.setSelected(group, child);
        String title = host.menu.menuAdapter.getChildName(group, child);
        Fragment fragment = HeadersFragment.newInstance(title, host.menu.menuAdapter.getChildCategoryId(group, child), host.menu.menuAdapter.isFavorite(group, child));
        host.menu.activity.replaceFragment(fragment);
        // An index of -1 clears any highlighted options entry, so only the menu row stays
        // selected.
        host.menu.optionsAdapter.setSelectedIndex(-1);
        host.menu.setOnClosedListener(null);
    }
}
