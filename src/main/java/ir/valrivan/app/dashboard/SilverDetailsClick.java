/*
 * Opens the silver tier details by replacing the current fragment with a SubcategoryFragment for
 * "silver". UpgradeFragment attaches it to the show button bound in the gold section.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SilverDetailsClick implements View.OnClickListener {

    private final UpgradeFragment fragment;

    SilverDetailsClick(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SubcategoryFragment subcategoryFragment = SubcategoryFragment.newInstance("silver");
        fragment.activity.replaceFragment(subcategoryFragment);
    }

}
