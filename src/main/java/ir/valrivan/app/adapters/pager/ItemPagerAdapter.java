/*
 * Gives each Item its own DetailsFragment page, passing the item, the header found for its
 * headerId in headers, and its position. newInstance sets both lists and keeps them by reference,
 * without copying.
 */
package ir.valrivan.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.dashboard.DetailsFragment;
import ir.valrivan.app.objects.Item;

import java.util.ArrayList;

public class ItemPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are null after the plain constructor, and getCount and getItem read them.
     */
    private ArrayList items;
    private ArrayList headers;

    public ItemPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public static ItemPagerAdapter newInstance(FragmentManager fragmentManager, ArrayList items, ArrayList headers) {
        ItemPagerAdapter adapter = new ItemPagerAdapter(fragmentManager);
        adapter.items = items;
        adapter.headers = headers;
        adapter.notifyDataSetChanged();
        return adapter;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int i) {
        Item item = (Item) items.get(i);
        // The result of looking up item.headerId in headers goes to the page together with its
        // position.
        return DetailsFragment.newInstance(item, ItemListAdapter.findHeaderIn(item.headerId, headers), i);
    }

    // Page count
    @Override
    public int getCount() {
        // One page per item. The headers list does not affect the count.
        return items.size();
    }
}
