/*
 * Opens the gold tier details by replacing the host activity's current fragment with a
 * SubcategoryFragment built for "gold".
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class GoldDetailsClick implements View.OnClickListener {

    private final UpgradeFragment fragment;

    GoldDetailsClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SubcategoryFragment subcategoryFragment = SubcategoryFragment.newInstance("gold");
        fragment.activity.replaceFragment(subcategoryFragment);
    }

}
