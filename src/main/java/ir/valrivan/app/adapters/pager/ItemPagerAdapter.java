package ir.valrivan.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.z;

import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.dashboard.DetailsFragment;
import ir.valrivan.app.objects.Item;

import java.util.ArrayList;

/**
 * Builds one DetailsFragment page per Item, and each page receives its own index.
 */
public class ItemPagerAdapter extends af {
    private ArrayList items;
    private ArrayList categories;

    public ItemPagerAdapter(z supportFragmentManager) {
        super(supportFragmentManager);
    }

    public static ItemPagerAdapter newInstance(z m, ArrayList items, ArrayList categories) {
        ItemPagerAdapter adapter = new ItemPagerAdapter(m);
        // Both lists are kept by reference, not copied. Later page lookups therefore see changes
        // the caller makes to them.
        adapter.items = items;
        adapter.categories = categories;
        adapter.c();
        return adapter;
    }

    // Fragment shown on the given page
    @Override
    public Fragment a(int i) {
        Item item = (Item) items.get(i);
        // The result of looking up item.headerId in categories goes to the page together with its
        // position.
        return DetailsFragment.newInstance(item, ItemListAdapter.findHeaderIn(item.headerId, categories), i);
    }

    // Page count
    @Override
    public int b() {
        return items.size();
    }
}
