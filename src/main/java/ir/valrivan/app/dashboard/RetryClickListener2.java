/*
 * Retry button for SubcategoryFragment. It makes a non-refresh load, so the handler shows the full
 * loading state.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final SubcategoryFragment owner;

    RetryClickListener2(SubcategoryFragment subcategoryFragment) {
        owner = subcategoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadCategories(false);
    }
}
