/*
 * Shows one dashboard tab's content in one of two modes chosen by the type argument: a category
 * list with a "see all groups" footer, or a sticky-header list of items grouped under headers.
 * Each instance caches its server reply in AppDatabase under a key built from its header id. On
 * view creation it either posts a signed request handled by HeaderListCallback, or rebuilds its
 * lists from memory or that cache. The package's listener classes read its adapters and call
 * loadItems and the show methods, which switch between a status panel and the pull-to-refresh
 * list.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.adapters.lists.grid.DashboardAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.widgets.TextViewWithImage;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

public class SubDashboardFragment extends Fragment {
    /**
     * Mode values for the type argument. setupList, restoreOrLoad and showList each branch on
     * them, so any other value leaves no list bound or shown.
     */
    public static String TYPE_CATEGORY = "category";
    public static String TYPE_ITEMS = "items";

    private static String KEY_HEADER_ID = "dashboard_header_id";
    static String KEY_TYPE = "dashboard_type";

    /**
     * Host activity, cast in onCreate; the fragment must live in a MainActivity, or that cast
     * throws.
     */
    MainActivity activity;

    private LinearLayout connectionLayout;
    private LinearLayout connectionLayoutNoConnection;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage turnOnWifiButton;
    private TextViewWithImage turnOnWifiMobileDataButton;
    private SmoothProgressBar progressBar;

    private AsyncHttpClient asyncClient;
    AppDatabase cache;
    String cacheKey;

    private ListView categoryList;
    /**
     * Category-mode adapter and data. categories stays null until parsed, and a non-null value on
     * view recreation skips the network.
     */
    DashboardAdapter categoryAdapter;
    ArrayList categories;

    private StickyListHeadersListView itemList;
    /**
     * Items-mode adapter and data: items are the rows and groups the sticky section headers, both
     * parsed from the same XML.
     */
    ItemListAdapter itemAdapter;
    ArrayList items;
    ArrayList groups;
    /**
     * Footer holding the "see all groups" link. It is kept hidden from setup until showList
     * reveals it along with the categories.
     */
    private View headerViewGroupMenu;

    PullToRefreshLayout pullToRefresh;

    public static SubDashboardFragment newInstance(String id, String type) {
        SubDashboardFragment fragment = new SubDashboardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HEADER_ID, id);
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(60 * 1000);
        cache = new AppDatabase(activity);
        // Each header id gets its own cache entry; for example, id 7 gives "dashboard_header_7".
        cacheKey = "dashboard_header_" + getArguments().getString(KEY_HEADER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_sliding_tab_inside_view_pager, container, false);

        // Binding must come before loading. restoreOrLoad calls a show method synchronously, and
        // every show method touches pullToRefresh and the status views.
        initPullToRefresh(rootView);
        bindViews(rootView);
        setupList(inflater, rootView);

        // Follows the same rule as the parent dashboard, with both lists required to be empty in
        // memory. When the network is skipped, restoreOrLoad uses memory or a possibly stale
        // cache.
        if (items == null && categories == null &&
                (cache.isCategoryExpired(cacheKey)) && // is expired
                (AppUtils.isNetworkConnected(getActivity().getApplicationContext()) || !cache.hasCategory(cacheKey))) { // is connected or doesn't have cache
            loadItems(false);
        } else {
            restoreOrLoad();
        }

        return rootView;
    }

    private void initPullToRefresh(View rootView) {
        pullToRefresh = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);

        // Lets every child start a pull and sets the pull distance option to 0.5; a completed pull
        // calls RefreshListener2.
        ActionBarPullToRefresh.from(getActivity())
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create().scrollDistance(0.5f).build())
                .allChildrenArePullable()
                .listener(new RefreshListener2(this))
                .setup(pullToRefresh);


    }

    private void setupList(LayoutInflater inflater, View rootView) {
        categoryList = (ListView) rootView.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_list_view);

        // Only the view for the chosen mode gets an adapter and click listener; the other list is
        // left unbound.
        if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_CATEGORY)) {
            categoryAdapter = new DashboardAdapter(activity, new ArrayList());
            // The footer is inflated without a parent. It is then added before setAdapter, which
            // ListView requires on platforms before Android 4.4.
            headerViewGroupMenu = inflater.inflate(R.layout.fragment_dashboard_sliding_tab_inside_view_pager_footer_view, null, false);
            TextViewWithImage allGroupTextView = (TextViewWithImage) headerViewGroupMenu.findViewById(R.id.fragment_dashboard_sliding_tab_inside_view_pager_see_all_groups);

            allGroupTextView.setOnClickListener(new SeeAllGroupsClickListener(this));

            categoryList.addFooterView(headerViewGroupMenu);
            headerViewGroupMenu.setVisibility(View.GONE);

            categoryList.setAdapter(categoryAdapter);
            categoryList.setOnItemClickListener(new InsidePagerItemClickListener(this));
        } else if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_ITEMS)) {
            // Starts with empty lists; showList later passes the parsed groups and items in
            // through setData.
            itemAdapter = new ItemListAdapter(activity, new ArrayList(), new ArrayList(), true);
            itemList = (StickyListHeadersListView) rootView.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_sticky_list_view);
            itemList.setAdapter(itemAdapter);
            itemList.setOnItemClickListener(new GroupItemClickListener(this));
        }
    }

    private void bindViews(View rootView) {
        connectionLayout =(LinearLayout) rootView.findViewById(R.id.connection_layout);
        connectionLayoutNoConnection = (LinearLayout) rootView.findViewById(R.id.no_connection_layout);
        tryAgainButton = (TextViewWithImage) rootView.findViewById(R.id.try_again_button);
        turnOnWifiButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_mobile_data_button);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.connection_layout_progress_bar);

        turnOnWifiButton.setOnClickListener(new InsideWifiClickListener(this));
        turnOnWifiMobileDataButton.setOnClickListener(new InsideWirelessClickListener(this));
        tryAgainButton.setOnClickListener(new InsideRetryClickListener(this));
    }

    /**
     * Signs the device id followed by the header id, in that order, with no nonce, unlike the
     * parent dashboard's request. fromRefresh is passed on to HeaderListCallback: the pull
     * listener passes true, while the retry button and the initial load pass false.
     */
    void loadItems(boolean fromRefresh) {
        RequestParams params = new RequestParams();
        String id = getArguments().getString(KEY_HEADER_ID);
        String deviceId = DeviceRegistrar.getDeviceId(activity);
        params.put("device_id", deviceId);
        params.put("header_id", id);
        params.put("key", AppUtils.signRequest(deviceId + id));

        asyncClient.post("http://api.example/version1/dashboard_category_and_items.php", params, new HeaderListCallback(this, fromRefresh));
    }

    /**
     * Parses the cache only when the in-memory list is null, so a recreated view reuses lists
     * already held. In items mode only items decide emptiness, so groups without items still show
     * the empty state.
     */
    private void restoreOrLoad() {
        if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_CATEGORY)) {
            if (categories == null) {
                String xml = cache.getCategoryContent(cacheKey);
                categories = ContentHelper.parseCategories(xml);
            }

            if (categories.size() == 0) {
                showEmpty();
            } else {
                showList();
            }
        } else if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_ITEMS)) {
            if (items == null) {
                String xml = cache.getCategoryContent(cacheKey);
                items = ContentHelper.parseItems(xml);
                // Groups come from the same cached XML as the items and supply the sticky section
                // headers.
                groups = ContentHelper.parseHeaders(xml);
            }

            if (items.size() == 0) {
                showEmpty();
            } else {
                showList();
            }
        }

    }

    /**
     * Status states hide the pull-to-refresh list. Loading shows only the spinner, error adds the
     * no-connection panel with retry and settings buttons, and empty shows neither.
     */
    final void showLoading() {
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        connectionLayoutNoConnection.setVisibility(View.GONE);
    }

    final void showError() {
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionLayoutNoConnection.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionLayoutNoConnection.setVisibility(View.GONE);
    }

    /**
     * Reveals the list for the current mode and hands it the parsed data. Callers must fill
     * categories, or items and groups, first; the footer becomes visible only here.
     */
    final void showList() {
        connectionLayout.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);

        if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_CATEGORY)) {
            categoryList.setVisibility(View.VISIBLE);
            headerViewGroupMenu.setVisibility(View.VISIBLE);

            categoryAdapter.setItems(categories);
        } else if (getArguments().getString(KEY_TYPE).equals(SubDashboardFragment.TYPE_ITEMS)) {
            itemList.setVisibility(View.VISIBLE);
            itemAdapter.setData(groups, items, false);
        }
    }

}
