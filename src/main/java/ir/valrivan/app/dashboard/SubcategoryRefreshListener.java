package ir.valrivan.app.dashboard;

import android.view.View;

class SubcategoryRefreshListener implements uk.co.senab.actionbarpulltorefresh.library.a.b {
    final SubcategoryFragment owner;

    SubcategoryRefreshListener(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void a(View view) {
        owner.loadCategories(true);
    }
}
