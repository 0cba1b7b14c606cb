/*
 * Footer button that opens the items of every header in the current list. For favorites it passes
 * all header ids from the adapter; otherwise it opens the whole category by id. Without item
 * access it opens the upgrade screen and stops there.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

class ShowAllHeadersListener implements View.OnClickListener {
    final HeadersFragment fragment;

    ShowAllHeadersListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.accessItems) {
            UpgradeFragment fragment1 = UpgradeFragment.newInstance();
            HeadersFragment headersFragment = fragment;
            headersFragment.activity.replaceFragment((Fragment) fragment1);
            return;
        }
        ItemsFragment fragment1x = fragment.categoryId.equals("favorites") ? ItemsFragment.newHeadersSelection(fragment.title, fragment.categoryId, fragment.adapter.getAllIds()) : ItemsFragment.newCategory(fragment.title, fragment.categoryId);
        HeadersFragment headersFragment1 = fragment;
        headersFragment1.activity.replaceFragment((Fragment) fragment1x);
    }
}
