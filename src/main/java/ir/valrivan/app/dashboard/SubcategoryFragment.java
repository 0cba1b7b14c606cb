/*
 * Lists categories grouped under sticky headers: either every group, or only the group for one
 * header id. The XML listing comes from the cache or from a signed POST.
 * SubcategoriesResponseHandler stores it, parses it with parseCategories and switches between the
 * loading, empty, no-connection and list states. The parsed list is kept in categories, so a
 * recreated view reuses it instead of parsing again. Pull-to-refresh, retry and the settings
 * buttons all call back into package-private members here.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.XmlParser;
import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.adapters.itemlist.DashboardAdapter;
import ir.valrivan.app.objects.DetailBundle;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;
import ir.valrivan.app.widgets.listviews.StickyListViewWithDetectScrolling;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

public class SubcategoryFragment extends BaseFragment {

    /**
     * The title is a fixed string. headerId selects one group, and an empty id means the top-level
     * listing, where group headers are tappable.
     */
    public static SubcategoryFragment newInstance(String headerId) {
        SubcategoryFragment fragment = new SubcategoryFragment();

        Bundle args = new Bundle();
        args.putString("title", "ارتقا");
        args.putString("header_id", headerId);

        fragment.setArguments(args);
        return fragment;
    }

    public SubcategoryFragment() {
        // Required empty public constructor
    }

    /**
     * One client per fragment, shared by first loads, retries and refreshes. Its timeout is set in
     * onCreate.
     */
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private LinearLayout connectionLayout;
    private LinearLayout noConnectionLayout;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage wifiButton;
    private TextViewWithImage wifiMobileDataButton;
    private PersianTextView noContentText;
    private SmoothProgressBar progressBar;
    /**
     * Raw list of DetailBundle objects. It is null until first parsed, and the response handler
     * replaces it on every valid response.
     */
    ArrayList categories;
    private StickyListViewWithDetectScrolling listView;
    DashboardAdapter adapter;
    AppDatabase cache;
    String cacheKey;
    private String headerId;
    PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timeout is in milliseconds, so 60 seconds.
        httpClient.setTimeout(60000);

        activity = (MainActivity) getActivity();

        title = getArguments().getString("title");
        headerId = getArguments().getString("header_id");

        // Each header id has its own cache entry. An empty id uses the bare prefix.
        cacheKey = "dashboard_without_sliding" + headerId;

        cache = new AppDatabase(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_sticky, container, false);

        setupToolbar(false, true);

        logScreen();

        // The list view must exist before initPullToRefresh, which registers it as the view
        // delegate. All views must exist before the load below touches them.
        initListView(view);

        initPullToRefresh(view);

        bindConnectionViews(view);

        // Fetches only when nothing is parsed yet, the cache is expired, and either the network is
        // up or nothing is cached. If categories is already set, the list is shown from memory
        // whatever the cache state.
        boolean fetchFromServer = false;
        if (categories == null && cache.isCategoryExpired(cacheKey)) {
            if (AppUtils.isNetworkConnected(getActivity().getApplicationContext()) || !cache.hasCategory(cacheKey)) {
                fetchFromServer = true;
            }
        }

        if (fetchFromServer) {
            loadCategories(false);
        } else {
            showCategories();
        }

        return view;
    }

    private void initPullToRefresh(View view) {

        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);

        // Every child is pullable, the custom sticky list class is handed over as a view delegate,
        // and a pull starts a refresh load through SubcategoryRefreshListener.
        ActionBarPullToRefresh.from(getActivity())
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create().scrollDistance(0.5f).build())
                .allChildrenArePullable()
                .useViewDelegate(StickyListViewWithDetectScrolling.class, listView)
                .listener(new SubcategoryRefreshListener(this))
                .setup(pullToRefreshLayout);
    }

    /**
     * Screen names include the header id when one is set, so filtered and top-level views are
     * tracked separately.
     */
    private void logScreen() {
        if (headerId != null && !headerId.equals("")) {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Show Subcategories With Header Id: " + headerId);
        } else {
            AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Show Subcategories");
        }
    }

    private void bindConnectionViews(View view) {
        connectionLayout = (LinearLayout) view.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.no_connection_layout);
        noContentText = (PersianTextView) view.findViewById(R.id.no_content_text);
        tryAgainButton = (TextViewWithImage) view.findViewById(R.id.try_again_button);
        wifiButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_button);
        wifiMobileDataButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_mobile_data_button);
        progressBar = (SmoothProgressBar) view.findViewById(R.id.connection_layout_progress_bar);

        wifiButton.setOnClickListener(new WifiSettingsClickListener(this));
        wifiMobileDataButton.setOnClickListener(new WirelessSettingsClickListener(this));
        tryAgainButton.setOnClickListener(new RetryClickListener2(this));
    }

    private void initListView(View view) {
        listView = (StickyListViewWithDetectScrolling) view.findViewById(R.id.dashboard_list_view);
        adapter = new DashboardAdapter(getActivity().getApplicationContext(), new ArrayList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // Header taps open a filtered child fragment only on the top-level listing, so a filtered
        // list does not nest further.
        if (headerId.equals("")) {
            listView.setOnHeaderClickListener(new HeaderClickListener(this));
        }

    }

    /**
     * refreshRequest only changes how the handler treats the loading view and the refresh
     * indicator. The request itself is the same.
     */
    void loadCategories(final boolean refreshRequest) {

        RequestParams params = new RequestParams();

        String nonce = AppUtils.generateNonce();
        String deviceId = DeviceRegistrar.getDeviceId(activity);

        params.put("device_id", deviceId);
        params.put("key1", nonce);
        params.put("header_id", headerId);
        // The signature covers the device id, nonce and header id joined in that order. A nonce is
        // generated on each call.
        params.put("key", AppUtils.signRequest(deviceId + nonce + headerId));

        httpClient.post("http://app-server.example/version1/dashboard.php", params, new SubcategoriesResponseHandler(this, refreshRequest));
    }

    /**
     * Parses the cached XML only when nothing is in memory. It then shows the empty state for zero
     * rows and the list otherwise.
     */
    private void showCategories() {
        if (categories == null) {
            categories = parseCategories(cache.getCategoryContent(cacheKey));
        }
        adapter.setItems(categories);
        if (categories.size() == 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    /**
     * showLoading, showNoConnection and showEmpty each hide the pull-to-refresh layout and show
     * exactly one panel inside connectionLayout.
     */
    final void showLoading() {
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    final void showNoConnection() {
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
     * Hides the whole connection layout but leaves its children's visibility unchanged.
     */
    final void showList() {
        connectionLayout.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns each category element into a DetailBundle. A null document gives an empty list, which
     * callers show as the empty state.
     */
    public static ArrayList parseCategories(String resXml) {
        ArrayList categories = new ArrayList();

        XmlParser xmlParser = new XmlParser();
        Document doc = xmlParser.parseDocument(resXml);
        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("category");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);

                DetailBundle bundle = new DetailBundle();

                bundle.group.id = xmlParser.getElementText(e, "header_id");
                bundle.group.sort = xmlParser.getElementText(e, "header_sort");
                bundle.group.name = xmlParser.getElementText(e, "header_name");

                bundle.category.categoryId = xmlParser.getElementText(e, "category_id");
                // Tag names do not match field names: category1 fills groupName, category2 fills
                // name, and type fills imageUrl.
                bundle.category.groupName = xmlParser.getElementText(e, "category1");
                bundle.category.name = xmlParser.getElementText(e, "category2");
                bundle.category.imageUrl = xmlParser.getElementText(e, "type");
                bundle.category.favoritesCount = xmlParser.getElementText(e, "count_favorites");

                categories.add(bundle);
            }
        }

        return categories;
    }

}
