package ir.valrivan.app.dashboard;

import android.os.Bundle;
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
import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.adapters.spinner.SortFilterAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.advertisement.GuideDialogs;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;
import ir.valrivan.app.widgets.listviews.StickyListViewWithDetectScrolling;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;

/**
 * Items Fragment
 * the fragment which shows list of items based on different scenarios
 *
 */
public class ItemsFragment extends BaseFragment {

    // views related to the connection layout
    private SmoothProgressBar connectionProgressBar;    // the progress bar shown whenever connection is in progress
    private TextViewWithImage turnOnWifiButton;         // button to move to wifi settings
    private TextViewWithImage turnOnWifiMobileDataButton;// button to move to wireless settings
    private TextViewWithImage tryAgainButton;           // button to try connection again when there is no connection
    private LinearLayout connectionLayout;              // the layout shown whenever connection is in progress
    private LinearLayout noConnectionLayout;            // the layout shown whenever there is no connection
    private PersianTextView noContentText;              // the text shown when there are no items to be shown
    public SmoothProgressBar progressBar;               // the progress bar shown at the bottom of items list
    private AsyncHttpClient client = new AsyncHttpClient();       // the client to load items from web service

    StickyListViewWithDetectScrolling itemsListView;    // the items list view
    ItemListAdapter itemsAdapter;                       // the items list view adapter
    AppDatabase cache;                                  // the database cache

    PullToRefreshLayout pullToRefresh;                  // the pull to refresh layout to refresh items list from web service
    String type;                                        // the type of this fragment which can be flags, favorites or other modes
    private String categoryId;                          // the category id of this fragment. used to load headers and items
    private String categoryName;                        // the category name of this fragment. used for things like search which the user can choose to use current category
    private Header header;                              // the header of this fragment. only used for 'selection' fragments.
    private String headersSelection;                    // the headers selection, used to load items of the selected headers.
    String cacheKey;                                    // the cache key of this fragment based on the fragment type and title and other information.
    ArrayList headers;                                  // list of headers. by cachinng the headers it won;t be loaded everytime when use enters the activity again.
    ArrayList items;                                    // list of items. by cachinng the items it won;t be loaded everytime when use enters the activity again.
    boolean flagsOnly = false;                          // if only flagged items should be shown
    /* the next two variables hold orderkey and ordersort values which sort the items.
     */
    String orderKey = ""; // the order key based on which items should be sorted.
    String orderSort = ""; // the sort order of the items

    boolean loading; // if loading felag is true, it will show that loading is in progress
    int pageNumber; // the number of page to navigate between pages of items
    boolean endOfList; // if endoflist flag is true, it indicates that this fragment's items have been loaded and there are no more items

    boolean onlyItemsWithPrice = false; // if true, only items with a price will be loaded

    /**
     * Each factory writes the arguments that onCreate reads back under the same keys ("type", "title",
     * "category_id" and so on); a key missing here reads back as null there. "type" decides the
     * loading, layout, search and analytics branch.
     */
    public static ItemsFragment newCategory(String title, String categoryId)
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "category");
        args.putString("title", title);
        args.putString("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No category is set, so categoryId and categoryName stay null. This is treated as a plain
     * search: portrait layout, no category search hint, and the default search in logScreen.
     */
    public static ItemsFragment newSearch(String query)
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "search");
        args.putString("title", query);
        fragment.setArguments(args);
        return fragment;
    }

    public static ItemsFragment newSearchInCategory(String query, String categoryId, String categoryName)
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "search");
        args.putString("title", query);
        args.putString("category_name", categoryName);
        args.putString("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title carries header.categoryName and the category comes from header.categoryId. A non-null header
     * is what marks a single-header selection in logScreen, setupListView and loadItems.
     */
    public static ItemsFragment newSelection(Header header)
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "selection");
        args.putString("title", header.categoryName);
        args.putString("category_id", header.categoryId);
        args.putParcelable("header", header);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same "selection" type as newSelection but with no header, so headersSelection is what
     * loadItems sends as headers_selection.
     */
    public static ItemsFragment newHeadersSelection(String categoryName, String categoryId, String headersIds)
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "selection");
        args.putString("title", categoryName);
        args.putString("category_id", categoryId);
        args.putString("headers_selection", headersIds);
        fragment.setArguments(args);
        return fragment;
    }

    public static ItemsFragment newFlags()
    {
        ItemsFragment fragment = new ItemsFragment();
        Bundle args = new Bundle();
        args.putString("type", "flags");
        // The fixed label is also the title, so it becomes part of the cache key.
        args.putString("title", "نشان شده ها");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paging state is reset here, so a recreated fragment starts again at page zero. The cache
        // key is built only after every argument has been read, because it joins them.
        super.onCreate(savedInstanceState);
        client = new AsyncHttpClient();
        client.setTimeout(60000);

        // setup activity and fragment data
        activity = (MainActivity)getActivity();
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        categoryId = getArguments().getString("category_id");
        categoryName = getArguments().getString("category_name");
        header = getArguments().getParcelable("header");
        headersSelection = getArguments().getString("headers_selection");
        loading = false;
        pageNumber = 0;
        endOfList = false;
        // This key still has empty order values; setupSpinner rebuilds it once the sort is known.
        updateCacheKey();
        cache = new AppDatabase(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setup activity and fragment here
        View root = inflater.inflate(R.layout.fragment_items, container, false);
        // Order matters. setupSearchHint runs before the adapter exists. setupListView must
        // precede setupPullToRefresh, which passes itemsListView to the view delegate.
        // setupSpinner sets the sort, and setupConnectionViews binds the views that the show
        // methods use, both before any load starts.
        setupToolbar(true, true);
        setupSearchHint();
        logScreen();
        setupListView(root);
        setupPullToRefresh(root, container);
        setupSpinner();
        setupConnectionViews(root);
        setupScrollListener();

        /*
        try to load items from cache or web service.
        flags are loaded from the web service while the flag of DeviceRegistrar is set.
         */
        if(type.equals("flags") && DeviceRegistrar.isFlaggedItemsChanged(getActivity().getApplicationContext())) {
            // Flags go to the service while isFlaggedItemsChanged is true. ItemsLoadCallback clears that
            // setting after a successful flags load, so later opens follow the cache rules below.
            loadItems(false, false);
        } else if((items != null && items.size() != 0) || !cache.isCategoryExpired(cacheKey)
                || (!AppUtils.isNetworkConnected(getActivity().getApplicationContext()) && cache.hasCategory(cacheKey))) {
            // load from cache if items exist, the cache is not expired, or the network is not connected and a cache exists
            loadFromCache(false);
        } else {
            // Reached only when no items are held, the cache is expired, and either the network
            // is up or nothing is cached.
            loadItems(false, false);
        }

        return root;
    }

    // generate a new cache key for this fragment, based on different inputs such as fragment type, primary key, search query, order key and sort type
    final void updateCacheKey() {
        // Example: a category titled "Shoes" with categoryId "12", orderKey "price", orderSort
        // "asc" and the price filter off gives "itemscategoryShoes12priceascfalse". Every sort or
        // filter change needs a new key.
        cacheKey = "items" + type + title;
        if(categoryId != null) cacheKey += categoryId;
        if(header != null) cacheKey += header.headerId;
        if(headersSelection != null) cacheKey += headersSelection;
        cacheKey += orderKey + orderSort + Boolean.toString(onlyItemsWithPrice);
    }

    private void setupSpinner()
    {
        // Sort values are read from the adapter before the first load, so the first request and
        // cache key use the adapter's current sort.
        activity.spinner.setVisibility(View.VISIBLE);
        SortFilterAdapter adapter = new SortFilterAdapter(activity);
        orderKey = adapter.getSortKey();
        orderSort = adapter.getSortOrder();
        updateCacheKey();
        // The listener is detached while the adapter and selection are replaced, then attached
        // again. This keeps the swap from reaching a previous listener and starting a reload.
        activity.spinner.setOnItemSelectedListener(null);
        activity.spinner.setAdapter(adapter);
        activity.spinner.setSelection(0, false);
        activity.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, adapter));
    }

    private void setupPullToRefresh(final View root, final ViewGroup container)
    {
        // itemsListView must already be set when this runs; otherwise the view delegate receives
        // null.
        pullToRefresh = (PullToRefreshLayout)root.findViewById(R.id.pull_to_refresh_layout);
        ActionBarPullToRefresh.from(getActivity())
                .options(Options.create()
                        .scrollDistance(0.5f).build()
                ).allChildrenArePullable()
                .useViewDelegate(StickyListViewWithDetectScrolling.class, itemsListView)
                .listener(new PullRefreshListener2(this))
                .setup(pullToRefresh);
    }

    private void logScreen()
    {
        // Types other than these four, "favorites" included, log no screen.
        if(type.equals("flags"))
        {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: Flags");
        } else if(type.equals("selection"))
        {
            if(header != null)
            {
                AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: One Header");
                AnalyticsTracker.trackHitHeader(getActivity().getApplicationContext(), header.headerId, header.name, header.sourceName);
            } else {
                AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: Multiple Headers Selection");
            }
        } else if(type.equals("search"))
        {
            if(categoryName == null) {
                AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: Search - Default");
                AnalyticsTracker.trackHitSearch(getActivity().getApplicationContext(), title, null);
            } else {
                AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: Search - In Category");
                AnalyticsTracker.trackHitSearch(getActivity().getApplicationContext(), title, categoryName);
            }
        } else if(type.equals("category"))
        {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Items: All Headers Of Category");
            AnalyticsTracker.trackHitSeeAllHeaders(getActivity().getApplicationContext(), categoryId, title);
        }
    }

    // boolean apply filter should be true whenever a user clicks on the flag button and wants o show flagged items only
    final void updateFlagsButton(boolean flags, boolean applyFilter)
    {
        // The icon always follows flagsOnly. With applyFilter false only the icon changes and the
        // list is left untouched.
        flagsOnly = flags;
        if(flagsOnly) {
            activity.flagIcon.setText("\uf02e");
            activity.flagIcon.setTextColor(getResources().getColorStateList(R.color.button_actionbar_flag_on_color));
        } else {
            activity.flagIcon.setText("\uf097");
            activity.flagIcon.setTextColor(getResources().getColorStateList(R.color.button_hover_color));
        }
        if(applyFilter) {
            if (itemsAdapter.filterFavorites(flagsOnly)) // if the filter cannot be applied, a guide message is shown instead.
            {
                // A successful filter closes the search box and jumps to the top, since the
                // filtered list may be shorter than the current scroll position.
                activity.searchText.setVisibility(View.GONE);
                activity.titleView.setVisibility(View.VISIBLE);
                activity.searchIcon.setTextColor(getResources().getColorStateList(R.color.button_hover_color));
                itemsListView.setSelection(0);
            } else {
                GuideDialogs.showSimpleMessage(activity, R.string.guide_show_flag_items_only, null);

                // When the filter is refused, flagsOnly is turned back off so the icon never shows
                // "on" over an unfiltered list.
                if(flagsOnly) {
                    flagsOnly = false;
                    activity.flagIcon.setText("\uf097");
                    activity.flagIcon.setTextColor(getResources().getColorStateList(R.color.button_hover_color));
                }
            }
        }
    }

    private void setupSearchHint()
    {
        // applyFilter is false because itemsAdapter does not exist yet; setupListView runs after
        // this in onCreateView.
        updateFlagsButton(flagsOnly, false);
        activity.flagIcon.setOnClickListener(new FlagsButtonListener(this));
        if(type.equals("search") && (categoryId != null || headersSelection != null))
        {
            setupSearch(activity, SearchMode.CATEGORY, categoryId, categoryName);
            activity.searchText.setHint("جستجو در گروه " + categoryName);
        } else if(type.equals("selection") || type.equals("category")) {
            setupSearch(activity, SearchMode.CATEGORY, categoryId, title);
            activity.searchText.setHint("جستجو در گروه " + title);
        }
    }

    private void setupListView(View root)
    {

        itemsListView = (StickyListViewWithDetectScrolling)root.findViewById(R.id.items_list_view);
        // layoutPortrait is false for category-scoped searches, multi-header selections, whole
        // categories and flags. It is true for plain searches, single-header selections and any
        // other type.
        boolean layoutPortrait = (type.equals("search") && ((categoryId != null || headersSelection != null))) ||
                (type.equals("selection") && header == null) ||
                type.equals("category") ||
                type.equals("flags") ? false : true;
        // The adapter starts empty. Data arrives later through setData, from the cache or from
        // ItemsLoadCallback.
        itemsAdapter = new ItemListAdapter(activity, new ArrayList(), new ArrayList(), layoutPortrait);
        itemsListView.setAdapter(itemsAdapter);
        itemsListView.setOnItemClickListener(new ItemClickListener(this));
        progressBar = (SmoothProgressBar)root.findViewById(R.id.progress_bar);
    }

    private void setupConnectionViews(View root)
    {
        connectionLayout = (LinearLayout)root.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout)root.findViewById(R.id.no_connection_layout);
        noContentText = (PersianTextView)root.findViewById(R.id.no_content_text);
        tryAgainButton = (TextViewWithImage)root.findViewById(R.id.try_again_button);
        turnOnWifiButton = (TextViewWithImage)root.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage)root.findViewById(R.id.turn_on_wifi_mobile_data_button);
        connectionProgressBar = (SmoothProgressBar)root.findViewById(R.id.connection_layout_progress_bar);

        turnOnWifiButton.setOnClickListener(new WifiSettingsListener2(this));
        turnOnWifiMobileDataButton.setOnClickListener(new WirelessSettingsListener(this));
        tryAgainButton.setOnClickListener(new TryAgainListener(this));

        if(type.equals("flags"))
        {
            noContentText.setText(getResources().getString(R.string.no_content_flag_items));
        }
    }

    /* load items from web service.
    * if refresh flag is active, the first page is loaded.
    * if quiet flag is active, the page number is kept and no loading icon is shown.
    * when other items belongs to this fragment should be loaded to the end of current list, the quiet flag should be active
    */
    final void loadItems(boolean refresh, final boolean quiet)
    {

        // A non-quiet load restarts paging. Example: pageNumber 0 sends page_number "1". After two
        // loaded pages pageNumber is 2, and the next quiet load sends "3".
        if(!quiet) pageNumber = 0;
        String itemsSel = "";
        String headersSel = "";
        String query = "";
        // Always "true". It is sent as access_items and is also part of the signed string.
        final String haveHeaders = "true";
        String categoryId = "";

        // With an empty favorite-id list, no request is sent and the loading flag is left
        // unchanged.
        if(type.equals("favorites"))
        {
            headersSel = cache.getFavoriteHeaderIds();
            if(headersSel.equals(""))
            {
                // there is no favorite header, so show no content
                showNoContent();
                if(refresh) pullToRefresh.setRefreshComplete();
                return;
            }
        } else if(type.equals("selection"))
        {
            if(header != null) {
                headersSel = header.headerId;
            } else {
                headersSel = headersSelection;
            }
        } else if(type.equals("flags"))
        {
            itemsSel = cache.getFavoriteItemIds();
            if(itemsSel.equals(""))
            {
                // there is no favorite item, so show no content
                showNoContent();
                if(refresh) pullToRefresh.setRefreshComplete();
                return;
            }
        } else if(type.equals("search"))
        {
            // The search query is the fragment title.
            query = title;
            if(headersSelection != null)
                headersSel = headersSelection;
        }

        // The local categoryId stays an empty string when the field is null, so the parameter is
        // always present.
        if(this.categoryId != null)
            categoryId = this.categoryId;
        RequestParams params = new RequestParams();
        String deviceId = DeviceRegistrar.getDeviceId(activity.getApplicationContext());
        String pageNum = String.valueOf(pageNumber+1);
        if(refresh) pageNum = "1";
        params.put("device_id", deviceId);
        params.put("type", type);
        params.put("items_selection", itemsSel);
        params.put("headers_selection", headersSel);
        params.put("access_items", haveHeaders);
        params.put("category_id", categoryId);
        params.put("search", query);
        params.put("order_key", orderKey);
        params.put("order_sort", orderSort);
        params.put("search", query);
        params.put("page_number", pageNum);
        params.put("only_items_with_price", Boolean.toString(onlyItemsWithPrice));

        // the request key is generated from the following parameters.
        String secret = deviceId + type + itemsSel + headersSel + haveHeaders + query;
        // Category, order, page and price filter are not in the signed string. Changing which
        // values go in, or their order, changes the key for every request.
        String key = AppUtils.signRequest(secret);

        params.put("key", key);
        // Each request gets its own callback holding refresh and quiet, which decide between
        // replacing and appending.
        client.post("https://items-api.example/version1/load_items.php", params, new ItemsLoadCallback(this, refresh, quiet));
    }

    private void setupScrollListener()
    {
        // to download remaining items under the same category, vendor, group or search query
        if(type.equals("search") || type.equals("selection") || type.equals("category"))
            itemsListView.setOnScrollListener(new ItemsScrollListener(this));
    }

    void loadFromCache(boolean refresh)
    {
        // With refresh false, lists already in memory are reused, and the cache is read only when
        // they are missing or items is empty.
        if(refresh || headers == null || items == null || items.size() == 0)
        {
            String content = cache.getCategoryContent(cacheKey);
            items = ContentHelper.parseItems(content);
            headers = ContentHelper.parseHeaders(content);

            // Cached content counts as page 1, so the next scroll load asks for page 2.
            pageNumber = 1;
            endOfList = false;
        }
        itemsAdapter.setData(headers, items, flagsOnly);
        if(items.size() == 0 || headers.size() == 0)
            showNoContent();
        else
            showList();
    }

    // refresh the list views when the fragment is started, so changes of items are shown
    @Override
    public void onStart()
    {
        super.onStart();
        // The null check covers a call before onCreateView has built the adapter.
        if (itemsAdapter != null)
            itemsAdapter.notifyDataSetChanged();
    }

    // show loading icon
    final void showLoading()
    {
        // Each of the three show methods sets all five views, so any one can follow any other.
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    // show no connection text
    final void showNoConnection()
    {
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
    }

    // show no content text
    final void showNoContent()
    {
        pullToRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
    }

    // show list of items which is only available when there is contents
    final void showList()
    {
        // The inner connection views keep their state; hiding connectionLayout hides them with it.
        connectionLayout.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);
    }

}
