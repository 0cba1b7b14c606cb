/*
 * Filters the header list live as the shared search text changes. The query is stored on the
 * fragment so a rebuilt view can restore it.
 */
package ir.valrivan.app.dashboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final HeadersFragment fragment;

    SearchTextWatcher(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes that arrive while the fragment is detached are ignored.
        if (this.fragment.isAdded()) {
            this.fragment.searchQuery = s.toString();
            boolean gotResults = this.fragment.adapter.filter(s.toString());
            // Jumps back to the top of the filtered rows. The footer is shown only when the
            // adapter's filter reports matches.
            this.fragment.listView.setSelection(0);
            if (gotResults) {
                this.fragment.footerView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
