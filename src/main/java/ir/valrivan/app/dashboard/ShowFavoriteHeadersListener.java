/*
 * Footer button that opens the items of only the favorited headers in the current list, using the
 * ids the adapter reports. Without item access it opens the upgrade screen and stops there.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

import ir.valrivan.app.advertisement.GuideDialogs;

class ShowFavoriteHeadersListener implements View.OnClickListener {
    final HeadersFragment fragment;

    ShowFavoriteHeadersListener(HeadersFragment fragment) {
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
        String favoritesIds = fragment.adapter.getFavoriteIds();
        // With no favorites in the list, a guide dialog is shown instead of opening an empty
        // selection.
        if (favoritesIds.isEmpty()) {
            GuideDialogs.showSeeFavoriteGuide(fragment.activity);
        } else {
            ItemsFragment fragment1 = ItemsFragment.newHeadersSelection(fragment.title, fragment.categoryId, favoritesIds);
            HeadersFragment headersFragment1 = fragment;
            headersFragment1.activity.replaceFragment((Fragment) fragment1);
        }
    }
}
