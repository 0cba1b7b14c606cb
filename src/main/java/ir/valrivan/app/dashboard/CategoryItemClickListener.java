/*
 * Handles a tap on a subcategory row by opening a HeadersFragment for that row's category, which
 * the owning fragment's activity swaps in.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import ir.valrivan.app.objects.ItemInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubcategoryFragment owner;

    CategoryItemClickListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemInfo item = owner.adapter.getItemInfo(position);

        // The tapped position is passed straight to the adapter, so getItemInfo and
        // isCategoryEnabled read the same row the user touched.
        boolean hasDashboard = owner.adapter.isCategoryEnabled(position);

        Fragment fragment = HeadersFragment.newInstance(item.name, item.categoryId, hasDashboard);

        owner.activity.replaceFragment(fragment);
    }
}
