/*
 * Drives the host MainActivity's shared toolbar for dashboard fragments: its title text, flag
 * icon, search icon and search field. A fragment reads its title from the "title" argument in
 * onCreate, then calls setupToolbar, which passes that title to the static applyToolbar.
 * applyToolbar wires the search listeners through setupSearch. Those listeners call performSearch,
 * which either toggles between title and search modes or opens a results fragment.
 */
package ir.valrivan.app.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;

public class BaseFragment extends Fragment {

    /**
     * Cast to MainActivity in onAttach and again in onCreate, so a host of any other type throws
     * ClassCastException.
     */
    public MainActivity activity;
    public String title = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass needs an argument bundle holding "title". Without arguments
        // getArguments() returns null, and a missing key leaves title null for the equals call in
        // applyToolbar.
        title = getArguments().getString("title");
        activity = (MainActivity) getActivity();
    }

    public void setupToolbar(boolean logo, boolean search) {
        applyToolbar(activity, title, logo, search);
    }

    public static void applyToolbar(
            final MainActivity activity,
            String title,
            boolean logo,
            boolean search) {
        if (logo) {
            activity.flagIcon.setVisibility(View.VISIBLE);
        } else {
            activity.flagIcon.setVisibility(View.GONE);
        }
        if (search) {
            activity.searchIcon.setVisibility(View.VISIBLE);
            // Installs the all-groups search, with no category or group.
            setupSearch(activity, SearchMode.DEFAULT, null, null);
        } else {
            activity.searchIcon.setVisibility(View.GONE);
        }
        // Every call resets the toolbar to title mode, hiding the search field and spinner even if
        // a search was open.
        activity.spinner.setVisibility(View.GONE);
        activity.searchText.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.VISIBLE);
        activity.titleView.setText(title);
        // One specific title is passed to the menu under a different label; every other title is
        // selected exactly as given.
        if (title.equals("خانه")) {
            activity.slidingMenu.optionsAdapter.selectByTitle("صفحه اصلی");
        } else {
            activity.slidingMenu.optionsAdapter.selectByTitle(title);
        }
        activity.flagIcon.setText("\uf097");
        activity.flagIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_hover_color));
    }

    public static void setupSearch(
            final MainActivity activity,
            final SearchMode mode,
            final String categoryId,
            final String groupName
    ) {
        activity.searchText.setHint(activity.getResources().getString(R.string.search_hint));
        // The Enter key and the icon tap both reach performSearch with the mode, category and
        // group captured here.
        activity.searchText.setOnKeyListener(new SearchKeyListener2(activity, mode, categoryId, groupName));
        activity.searchIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_hover_color));
        activity.searchIcon.setOnClickListener(new SearchClickListener(activity, mode, categoryId, groupName));
    }

    public static void showTitleMode(MainActivity activity) {
        activity.searchIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_hover_color));
        activity.searchText.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.VISIBLE);
    }

    public static void showSearchMode(MainActivity activity) {
        AppUtils.showKeyboardDelayed(activity.searchText);
        activity.searchText.setVisibility(View.VISIBLE);
        activity.titleView.setVisibility(View.GONE);
        activity.searchIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_details_flag_on_color));
    }

    static void performSearch(MainActivity activity, SearchMode mode, String categoryId, String groupName) {
        String query = activity.searchText.getText().toString();
        AppUtils.hideKeyboard(activity);
        // Works as a toggle. A hidden field is only revealed. A visible field with text runs the
        // search, and a visible field with blank or whitespace-only text goes back to title mode.
        if (activity.searchText.getVisibility() == View.VISIBLE) {
            if (!query.trim().equals("")) {
                ItemsFragment itemsFragment;
                // Any mode other than CATEGORY, HEADERS included, searches all groups and ignores
                // categoryId and groupName.
                if (mode == SearchMode.CATEGORY) {
                    itemsFragment = ItemsFragment.newSearchInCategory(query, categoryId, groupName);
                    activity.showToast("جستجو " + query + " در گروه " + groupName);
                } else {
                    itemsFragment = ItemsFragment.newSearch(query);
                    activity.showToast("جستجو " + query + " در همه گروه ها");
                }
                activity.replaceFragment(itemsFragment);
                // -1 clears the side menu's highlight, because the search results are not one of
                // its entries.
                activity.slidingMenu.optionsAdapter.setSelectedIndex(-1);
            } else {
                showTitleMode(activity);
            }
        } else {
            showSearchMode(activity);
        }

    }

}
