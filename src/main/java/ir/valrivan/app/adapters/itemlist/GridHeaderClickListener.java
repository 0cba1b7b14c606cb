/*
 * Opens a HeadersFragment for a grid section when its header is tapped. It passes the category
 * name, its categoryId and whether ContentHelper.canAccess allows that category's imageUrl marker;
 * access is checked at tap time.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.dashboard.HeadersFragment;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.helpers.ContentHelper;

class GridHeaderClickListener implements View.OnClickListener {
    final ItemInfo header;
    final ItemGridAdapter adapter;

    GridHeaderClickListener(ItemGridAdapter adapter, ItemInfo header) {
        this.header = header;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String id = header.categoryId;

        HeadersFragment fragment = HeadersFragment.newInstance(header.name, id, ContentHelper.canAccess(adapter.context, header.imageUrl));
        adapter.activity.replaceFragment(fragment);
    }
}
