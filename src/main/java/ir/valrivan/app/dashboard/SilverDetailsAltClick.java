/*
 * Opens the silver tier details by replacing the current fragment with a SubcategoryFragment for
 * "silver". UpgradeFragment attaches it to the silver section's own show button.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SilverDetailsAltClick implements View.OnClickListener {

    private final UpgradeFragment fragment;

    SilverDetailsAltClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SubcategoryFragment subcategoryFragment = SubcategoryFragment.newInstance("silver");
        fragment.activity.replaceFragment(subcategoryFragment);
    }

}
