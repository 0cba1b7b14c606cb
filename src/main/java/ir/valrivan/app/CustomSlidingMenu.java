/*
 * Builds MainActivity's two-sided sliding menu. One side is a screen list that swaps the
 * activity's fragment on click; the other is an expandable category tree with a search box. The
 * constructor inflates and attaches both views, then loadCategories picks cached XML or a signed
 * POST, and showCategories flattens the parsed rows into the tree's adapter. A progress bar, a
 * no-connection layout and the category layout share one region, and each show method leaves
 * exactly one of them visible.
 */
package ir.valrivan.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.lists.expandable.CategoryExpandableAdapter;
import ir.valrivan.app.adapters.lists.grid.MenuAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.dashboard.SubcategoryFragment;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Category;
import ir.valrivan.app.objects.DetailBundle;
import ir.valrivan.app.objects.MessageInfo;
import ir.valrivan.app.widgets.PersianEditTextForSearch;

import java.util.ArrayList;

/**
 * The activity's two menus: the primary one lists the app's screens (MenuAdapter), the secondary
 * one the category tree (CategoryExpandableAdapter) with a search box that filters it. The tree
 * comes from the same dashboard.php reply and cache entry as SubcategoryFragment's list.
 */
public class CustomSlidingMenu extends SlidingMenu {

    /**
     * These fields are package-private because MainScreen reaches context and menuAdapter through
     * its menu reference.
     */
    MainActivity activity;
    Context context;
    CategoryExpandableAdapter menuAdapter;
    ExpandableListView menuListView;
    PersianEditTextForSearch searchText;
    public MenuAdapter optionsAdapter;

    private LinearLayout categoriesLayout;
    private LinearLayout noConnectionLayout;
    private ProgressBar progressBar;
    private AppDatabase cache;
    // header_id "" asks for all categories; SubcategoryFragment caches that reply under this key.
    private String headerId = "";
    /**
     * Computed once, at construction, from headerId's initial value.
     */
    private String cacheKey = "dashboard_without_sliding" + headerId;

    public CustomSlidingMenu(MainActivity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        cache = new AppDatabase(activity);

        // The order matters. On the cache path loadCategories calls showCategories synchronously,
        // and that method uses the adapter and views that initCategoriesMenu has just created.
        initOptionsMenu();
        initCategoriesMenu();
        loadCategories();
    }

    private void initOptionsMenu() {
        // The parent is passed only so layout params resolve (attachToRoot is false); setMenu
        // below attaches the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.sliding_menu_options, this, false);
        ListView optionsListView = (ListView) view.findViewById(R.id.sliding_menu_options_list);
        optionsAdapter = new MenuAdapter(activity);
        optionsListView.setAdapter(optionsAdapter);
        optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Section headers have no fragment and do nothing.
                Fragment fragment = MenuAdapter.items[position].getFragment();
                if (fragment != null) {
                    activity.replaceFragment(fragment);
                    showContent(true);
                }
            }
        });
        setMenu(view);
    }

    private void initCategoriesMenu() {
        View view = LayoutInflater.from(activity).inflate(R.layout.sliding_menu_categories, this, false);
        categoriesLayout = (LinearLayout) view.findViewById(R.id.sliding_menu_categories_layout);
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.sliding_menu_no_connection_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.sliding_menu_progress_bar);

        searchText = (PersianEditTextForSearch) view.findViewById(R.id.sliding_menu_search_text);
        searchText.setOnKeyListener(new EnterKeyListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));

        menuListView = (ExpandableListView) view.findViewById(R.id.sliding_menu_categories_list);
        // Starts empty; rows arrive later through setItems in showCategories.
        menuAdapter = new CategoryExpandableAdapter(activity, new ArrayList());
        menuListView.setAdapter(menuAdapter);
        // MainScreen closes the menu first and opens the tapped category once it has closed.
        menuListView.setOnChildClickListener(new MainScreen(this));

        view.findViewById(R.id.sliding_menu_turn_on_wifi_button).setOnClickListener(new WifiSettingsClickListener(this));
        view.findViewById(R.id.sliding_menu_turn_on_wifi_mobile_data_button).setOnClickListener(new WirelessSettingsClickListener(this));

        setSecondaryMenu(view);
    }

    /**
     * Same rule as SubcategoryFragment: a fresh cache entry is used as it is; otherwise the server
     * is asked, unless there is no connection and a cached copy to fall back on.
     */
    private void loadCategories() {
        // The network is used only when the entry has expired and there is either a connection or
        // no cached copy at all. With an expired entry, no connection and a cached copy, the
        // condition is false and the stale copy is shown. With an expired entry, no connection and
        // nothing cached, the request is still attempted rather than leaving the tree blank.
        if (cache.isCategoryExpired(cacheKey)
                && (AppUtils.isNetworkConnected(context) || !cache.hasCategory(cacheKey))) {
            RequestParams params = new RequestParams();

            // A new random nonce for each request makes the key differ even when all other
            // parameters repeat.
            String nonce = AppUtils.generateNonce();
            String deviceId = DeviceRegistrar.getDeviceId(activity);

            params.put("device_id", deviceId);
            params.put("key1", nonce);
            params.put("header_id", headerId);
            // The key hashes device id, nonce and header id concatenated in exactly this order.
            // For example, device "d1", nonce "n1" and header "7" give the MD5 of "d1n17";
            // reordering the parts gives a different hash.
            params.put("key", AppUtils.signRequest(deviceId + nonce + headerId));

            AsyncHttpClient httpClient = new AsyncHttpClient();
            // 60000 ms, one minute.
            httpClient.setTimeout(60000);
            httpClient.post("http://app-server.example/version1/dashboard.php", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String content) {
                    // Only a non-null reply that is not the literal "Failed" and starts with the
                    // XML declaration is cached and shown. Anything else keeps the previous cache
                    // entry and shows the no-connection layout.
                    if (content != null && !content.equals("Failed") && AppUtils.isXmlContent(content)) {
                        cache.setCategory(cacheKey, content);
                        showCategories(content);
                    } else {
                        showNoConnection();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    showNoConnection();
                }
            });
        } else {
            // Reached when the entry is still fresh, or when it has expired but there is no
            // connection and a copy exists; either way the cached copy is shown as it is.
            showCategories(cache.getCategoryContent(cacheKey));
        }
    }

    /**
     * Turns the category rows into the adapter's flat list: a Category1 row whenever the group
     * (category1) changes, then one Category2 row per category with its id, name and access type.
     */
    private void showCategories(String xml) {
        ArrayList categories = SubcategoryFragment.parseCategories(xml);
        ArrayList rows = new ArrayList();
        // A non-null group name never equals null, so the first category always adds a header row.
        String group = null;
        for (int i = 0; i < categories.size(); i++) {
            DetailBundle bundle = (DetailBundle) categories.get(i);
            // This relies on categories arriving grouped. Rows A:x, A:y, B:z give header A, x, y,
            // header B, z, but rows A, B, A would repeat header A.
            if (!bundle.category.groupName.equals(group)) {
                group = bundle.category.groupName;
                MessageInfo groupRow = new MessageInfo();
                groupRow.kind = Category.Category1;
                groupRow.name = group;
                rows.add(groupRow);
            }
            MessageInfo categoryRow = new MessageInfo();
            categoryRow.kind = Category.Category2;
            categoryRow.categoryId = bundle.category.categoryId;
            categoryRow.name = bundle.category.name;
            // link carries the category's image url.
            categoryRow.link = bundle.category.imageUrl;
            rows.add(categoryRow);
        }
        menuAdapter.setItems(rows);

        // The cache path never called showLoading, so all three visibilities are set here
        // explicitly.
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        categoriesLayout.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        categoriesLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showNoConnection() {
        categoriesLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Back to browsing: the groups fold up again.
     */
    void onSearchTextCleared() {
        // Collapsing an already collapsed group has no effect, so every group is passed regardless
        // of its state.
        for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
            menuListView.collapseGroup(i);
        }
    }

    /**
     * While filtering every remaining group is open, so all matches are in view.
     */
    void onSearchTextEntered() {
        for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
            menuListView.expandGroup(i);
        }
    }
}
