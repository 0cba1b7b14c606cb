package ir.valrivan.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import ir.valrivan.app.dashboard.DashboardFragment;
import ir.valrivan.app.dashboard.SubDashboardFragment;
import ir.valrivan.app.objects.ProfileInfo;

import java.util.ArrayList;

/**
 * Pages come from a list of ProfileInfo entries. The entry at a position supplies both that page's
 * title and its fragment.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList categories;

    public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public static CategoryPagerAdapter newInstance(FragmentManager m, ArrayList categories) {
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(m);
        // The list is copied, so later changes to the caller's list do not change the page count.
        categoryPagerAdapter.categories = new ArrayList(categories);
        categoryPagerAdapter.notifyDataSetChanged();
        return categoryPagerAdapter;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        return ((ProfileInfo) categories.get(position)).name;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        ProfileInfo categoryInfo = (ProfileInfo) categories.get(position);
        // Only a type value of exactly "category" opens a SubDashboardFragment, since equals is
        // case-sensitive. Every other value opens a DashboardFragment.
        if (categoryInfo.type.equals("category")) {
            return SubDashboardFragment.newInstance(categoryInfo.id, categoryInfo.type);
        } else {
            return DashboardFragment.newInstance(categoryInfo.id);
        }
    }

    // Page count
    @Override
    public int getCount() {
        return categories.size();
    }
}
