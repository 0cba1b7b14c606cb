/*
 * Filters the sliding menu's list on every text change and tells the menu whether the search field
 * is now empty.
 */
package ir.valrivan.app;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final CustomSlidingMenu menu;

    SearchTextWatcher(CustomSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        menu.menuAdapter.filter(s);
        // Scrolls back to the top so the first filtered match is visible.
        menu.menuListView.setSelection(0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s: empty text calls onSearchTextCleared, and any
        // other text calls onSearchTextEntered.
        if (menu.searchText.getText().toString().equals(""))
            menu.onSearchTextCleared();
        else
            menu.onSearchTextEntered();
    }
}
