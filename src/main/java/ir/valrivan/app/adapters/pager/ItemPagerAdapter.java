package ir.valrivan.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.dashboard.DetailsFragment;
import ir.valrivan.app.objects.Item;

import java.util.ArrayList;

/**
 * Builds one DetailsFragment page per Item, and each page receives its own index.
 */
public class ItemPagerAdapter extends FragmentPagerAdapter {
    private ArrayList items;
    private ArrayList categories;

    public ItemPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public static ItemPagerAdapter newInstance(FragmentManager m, ArrayList items, ArrayList categories) {
        ItemPagerAdapter adapter = new ItemPagerAdapter(m);
        // Both lists are kept by reference, not copied. Later page lookups therefore see changes
        // the caller makes to them.
        adapter.items = items;
        adapter.categories = categories;
        adapter.notifyDataSetChanged();
        return adapter;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int i) {
        Item item = (Item) items.get(i);
        // The result of looking up item.headerId in categories goes to the page together with its
        // position.
        return DetailsFragment.newInstance(item, ItemListAdapter.findHeaderIn(item.headerId, categories), i);
    }

    // Page count
    @Override
    public int getCount() {
        return items.size();
    }
}
