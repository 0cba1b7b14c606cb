/*
 * Opens the item selection for one header: a tap on the header's source area builds an
 * ItemsFragment from the header and has the activity replace the current fragment.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.dashboard.ItemsFragment;
import ir.valrivan.app.objects.Header;

class HeaderClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Header header;

    HeaderClickListener(ItemListAdapter adapter, Header header) {
        this.adapter = adapter;
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        ItemsFragment itemsFragment = ItemsFragment.newSelection(header);
        adapter.activity.replaceFragment(itemsFragment);
    }
}
