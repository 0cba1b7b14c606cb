/*
 * Shows the headers of one category, or of the favorites when categoryId is "favorites", as an
 * expandable sticky list. The screen has live search, pull-to-refresh and footer buttons that open
 * items. onCreateView wires the activity's shared search bar, the views and the listeners. It then
 * either requests the list through loadFromServer or shows the parsed or cached content through
 * displayHeaders. Server replies go to HeadersCallback, which writes the cache under cacheKey and
 * fills headers and the adapter. The four show methods switch between the loading, error, empty
 * and list layouts. Fields with package access are read and written by the listener classes in
 * this package.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.itemlist.CardAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;
import ir.valrivan.app.widgets.listviews.ExpandableStickyListViewWithDetectScrolling;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

public class HeadersFragment extends BaseFragment {
    /**
     * Each fragment owns its own client; onCreate sets its timeout before any request is sent.
     */
    private AsyncHttpClient httpClient=new AsyncHttpClient();
    private LinearLayout connectionLayout;
    private LinearLayout noConnectionLayout;
    private PersianTextView noContentText;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage wifiButton;
    private TextViewWithImage mobileDataButton;
    private SmoothProgressBar progressBar;
    CardAdapter adapter;
    ExpandableStickyListViewWithDetectScrolling listView;
    AppDatabase cache;
    /**
     * Parsed headers, which outlive view recreation. While this is non-null, onCreateView skips
     * the expired-cache reload and displayHeaders reuses it instead of parsing the cache again.
     */
    ArrayList headers;
    /**
     * Latest search text, written by SearchTextWatcher and put back into the shared search field
     * when the view is rebuilt.
     */
    String searchQuery;
    PullToRefreshLayout pullToRefreshLayout;
    View footerView;
    private TextViewWithImage showAllButton;
    private TextViewWithImage showFavoritesButton;
    /**
     * When false, tapping a row or either footer button opens the upgrade screen instead of items.
     */
    boolean accessItems;
    String cacheKey;
    public String categoryId;
    private TextWatcher searchWatcher;

    /**
     * The three values are read back by the same keys in onCreate(), so the keys here and there must
     * match. categoryId must not be null, because later code calls equals on it.
     */
    public static HeadersFragment newInstance(String title, String categoryId, boolean access) {
        HeadersFragment fragment = new HeadersFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category_id", categoryId);
        args.putBoolean("access_items", access);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms gives each header request up to one minute before it times out.
        httpClient.setTimeout(60000);
        // activity and title are inherited from BaseFragment and are set here from the host
        // activity and the arguments.
        activity=(MainActivity) getActivity();
        title=getArguments().getString("title");
        categoryId=getArguments().getString("category_id");
        accessItems=getArguments().getBoolean("access_items");
        // One cache entry per category; for example, the favorites list uses the key
        // "headersfavorites".
        cacheKey="headers"+categoryId;
        cache=new AppDatabase(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_headers, container, false);
        setupToolbar(false, true);
        trackScreen();
        setupSearchBar();
        // Views are bound and the list is built before any load starts. loadFromServer and
        // displayHeaders call the show methods synchronously, and those touch these views.
        bindViews(view);
        setupListView(inflater, view);
        // This must run after setupListView, because it hands listView to the pull-to-refresh
        // library as its view delegate.
        setupPullToRefresh(view);
        // Reload from the server when favorites changed, or when the cache is stale and can be refreshed
        if (categoryId.equals("favorites")&&DeviceRegistrar.isFavoriteHeadersChanged(getActivity().getApplicationContext())) {
            loadFromServer(false);
        } else if (headers==null&&cache.isCategoryExpired(cacheKey)&&(AppUtils.isNetworkConnected(getActivity().getApplicationContext())||!cache.hasCategory(cacheKey))) {
            loadFromServer(false);
        } else {
            // Otherwise the kept list or the cached content is shown without any request.
            displayHeaders();
        }
        return view;
    }

    private void setupPullToRefresh(View view) {
        pullToRefreshLayout=(PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        // Every child of the layout can start a pull, and the list is registered as the delegate
        // for its own class. A completed pull calls PullRefreshListener, which runs
        // loadFromServer(true).
        ActionBarPullToRefresh.from(getActivity()).options(uk.co.senab.actionbarpulltorefresh.library.Options.create().scrollDistance(0.5F).build()).allChildrenArePullable().useViewDelegate(ExpandableStickyListViewWithDetectScrolling.class, listView).listener(new PullRefreshListener(this)).setup(pullToRefreshLayout);
    }

    private void trackScreen() {
        // Favorites are tracked as their own screen. Any other category also records a hit with
        // its id and title.
        if (categoryId.equals("favorites")) {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Headers: Favorites");
        } else {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Headers: One Category");
            AnalyticsTracker.trackHitCategory(getActivity().getApplicationContext(), categoryId, title);
        }
    }

    private void setupSearchBar() {
        searchWatcher=new SearchTextWatcher(this);
        // The search field belongs to the activity and outlives this view, so onDestroyView must
        // remove this watcher. Otherwise a destroyed view would keep reacting to typing.
        activity.searchText.addTextChangedListener(searchWatcher);
        // Puts a query saved before view recreation back into the shared field.
        if (searchQuery!=null) {
            activity.searchText.setText(searchQuery);
        }
        activity.searchIcon.setOnClickListener(new SearchIconClickListener(this));
        activity.searchText.setHint(getResources().getString(R.string.search_hint_actionbar_in_headers));
        activity.searchText.setOnKeyListener(new SearchKeyListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher added in setupSearchBar, so later typing no longer reaches this
        // fragment's adapter.
        activity.searchText.removeTextChangedListener(searchWatcher);
    }

    private void bindViews(View view) {
        connectionLayout=(LinearLayout) view.findViewById(R.id.connection_layout);
        noConnectionLayout=(LinearLayout) view.findViewById(R.id.no_connection_layout);
        noContentText=(PersianTextView) view.findViewById(R.id.no_content_text);
        tryAgainButton=(TextViewWithImage) view.findViewById(R.id.try_again_button);
        wifiButton=(TextViewWithImage) view.findViewById(R.id.turn_on_wifi_button);
        mobileDataButton=(TextViewWithImage) view.findViewById(R.id.turn_on_wifi_mobile_data_button);
        progressBar=(SmoothProgressBar) view.findViewById(R.id.connection_layout_progress_bar);
        wifiButton.setOnClickListener(new WifiSettingsListener(this));
        mobileDataButton.setOnClickListener(new MobileDataSettingsListener(this));
        tryAgainButton.setOnClickListener(new RetryListener(this));
        // The favorites list replaces the default empty-state text with its own.
        if (categoryId.equals("favorites")) {
            noContentText.setText(getResources().getString(R.string.no_content_favorite_headers));
        }
    }

    private void setupListView(LayoutInflater inflater, View view) {
        listView=(ExpandableStickyListViewWithDetectScrolling) view.findViewById(R.id.headers_list_view);
        footerView=inflater.inflate(R.layout.fragment_headers_footer_view, null, false);
        showAllButton=(TextViewWithImage) footerView.findViewById(R.id.fragment_headers_footer_view_show_all_headers);
        showFavoritesButton=(TextViewWithImage) footerView.findViewById(R.id.fragment_headers_footer_view_show_favorite_headers);
        showAllButton.setOnClickListener(new ShowAllHeadersListener(this));
        // Inside the favorites list, the "show favorites" footer button is hidden.
        if (categoryId.equals("favorites")) {
            showFavoritesButton.setVisibility(View.GONE);
        } else {
            showFavoritesButton.setVisibility(View.VISIBLE);
            showFavoritesButton.setOnClickListener(new ShowFavoriteHeadersListener(this));
        }
        // The footer is added hidden. showList and SearchTextWatcher reveal it only once there are
        // rows to show.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        // The adapter starts empty and receives data through setData from displayHeaders or
        // HeadersCallback. The last argument tells it whether this is the favorites list.
        adapter=new CardAdapter(listView, activity, new ArrayList<>(),accessItems, categoryId.equals("favorites"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HeaderItemClickListener(this));
        listView.setOnHeaderClickListener(new HeaderClickListener2(this));
    }

    /**
     * manualRefresh is true only for pull-to-refresh, and every path must then end the refresh.
     * For favorites, the stored favorite header ids are sent; with none stored, the empty state is
     * shown and no request is made.
     */
    void loadFromServer(boolean manualRefresh) {
        String selectedHeaders="";
        if (categoryId.equals("favorites")) {
            selectedHeaders=cache.getFavoriteHeaderIds();
            if (selectedHeaders.equals("")) {
                showEmpty();
                if (manualRefresh) pullToRefreshLayout.setRefreshComplete();
                return;
            }
        }
        RequestParams requestParams=new RequestParams();
        String deviceId=DeviceRegistrar.getDeviceId(activity);
        requestParams.put("device_id", deviceId);
        // type and category_id both carry categoryId, and access_items is always sent as "false",
        // whatever accessItems holds.
        requestParams.put("type", categoryId);
        requestParams.put("category_id", categoryId);
        requestParams.put("items_selection", "");
        requestParams.put("headers_selection", selectedHeaders);
        requestParams.put("access_items", "false");
        requestParams.put("search", "");
        // The signed string is device id, categoryId, header ids and "false", joined in that
        // order. It must match the parameters above: device "d1", category "5" and no ids sign
        // "d15false".
        requestParams.put("key", AppUtils.signRequest(deviceId+categoryId+selectedHeaders+"false"));
        // manualRefresh goes to HeadersCallback, which uses it to skip the loading layout and to
        // end the refresh afterwards.
        httpClient.post("https://catalog-app.example/version1/load_items.php", requestParams, new HeadersCallback(this, manualRefresh));
    }

    private void displayHeaders() {
        // The cache is parsed only when no list is kept from an earlier view.
        if (headers==null) {
            headers=ContentHelper.parseHeaders(cache.getCategoryContent(cacheKey));
        }
        adapter.setData(headers, searchQuery);
        if (headers.size()==0) {
            showEmpty();
        } else {
            showList();
        }
    }

    /**
     * Each of these four methods sets visibility so that either the connection layout or the
     * pull-to-refresh list is shown. Inside the connection layout, exactly one of the progress
     * bar, the no-connection layout and the empty text is visible.
     */
    final void showLoading() {
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    final void showError() {
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
    }

    final void showEmpty() {
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Also reveals the footer. After that, only SearchTextWatcher hides it again, for a search
     * with no results.
     */
    final void showList() {
        connectionLayout.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }
}
