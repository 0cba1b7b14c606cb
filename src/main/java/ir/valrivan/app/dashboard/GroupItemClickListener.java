/*
 * Opens the tapped entry of the sticky item list. It first converts the list position to an item
 * index with toItemIndex, then passes that index to openItem on the same adapter.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final SubDashboardFragment fragment;

    GroupItemClickListener(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.itemAdapter.openItem(fragment.itemAdapter.toItemIndex(position));
    }
}
