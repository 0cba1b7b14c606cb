/*
 * Opens the tapped list entry through the adapter, ignoring taps on positions the adapter reports
 * as ads.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemsFragment fragment;

    ItemClickListener(ItemsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override

    public void onItemClick(AdapterView parent, View v, int position,
                            long id) {
        if (!fragment.itemsAdapter.isAdPosition(position)) {
            // toItemIndex maps the list position to the index that openItem takes.
            fragment.itemsAdapter.openItem(fragment.itemsAdapter.toItemIndex(position));
        }
    }
}
