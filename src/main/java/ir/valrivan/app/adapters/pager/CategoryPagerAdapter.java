/*
 * Supplies one tab page per ProfileInfo entry, titled with the entry's name. getItem opens a
 * SubDashboardFragment for entries of type "category" and a DashboardFragment for every other
 * entry, both built from the entry's id. The categories list is set only by newInstance, which
 * copies it, so the adapter has to be created through newInstance before any page is asked for.
 */
package ir.valrivan.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import ir.valrivan.app.dashboard.DashboardFragment;
import ir.valrivan.app.dashboard.SubDashboardFragment;
import ir.valrivan.app.objects.ProfileInfo;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stays null after the plain constructor, yet getCount and getPageTitle read it.
     */
    private ArrayList categories;

    public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public static CategoryPagerAdapter newInstance(FragmentManager fragmentManager, ArrayList categories) {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(fragmentManager);
        adapter.categories = new ArrayList(categories);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        return ((ProfileInfo) categories.get(position)).name;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        ProfileInfo tab = (ProfileInfo) categories.get(position);
        // Only a type value of exactly "category" opens a SubDashboardFragment, since equals is
        // case-sensitive. Every other value opens a DashboardFragment.
        if (tab.type.equals("category")) {
            return SubDashboardFragment.newInstance(tab.id, tab.type);
        } else {
            return DashboardFragment.newInstance(tab.id);
        }
    }

    // Page count
    @Override
    public int getCount() {
        return categories.size();
    }
}
