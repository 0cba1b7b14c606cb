/*
 * Shows one dashboard page for a header id. It loads categories, items and headers from the server
 * or a local cache, shows them in a sticky-header grid, and pages in more as the user scrolls. The
 * raw XML response is cached under "dashboard_header_" plus the header id, and onCreateView
 * chooses between a network load and the cache. The callback classes in this package write
 * directly into the package-visible fields (categories, items, headers, displaySettings, loading).
 * They also call the show* methods, which switch among the loading, no-connection, empty and list
 * states.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.adapters.itemlist.ItemGridAdapter;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.helpers.XmlParser;
import ir.valrivan.app.objects.DisplaySettings;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.widgets.TextViewWithImage;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

public class DashboardFragment extends Fragment {
	/**
	 * Argument key for the header id; that id builds the cache key and is sent with every request.
	 */
	private static String HEADER_ID_KEY = "dashboard_header_id";

	/**
	 * The header id must be given, because onCreate builds cacheKey from it and both load requests
	 * send it.
	 */
	public static DashboardFragment newInstance(String headerId) {
		DashboardFragment f = new DashboardFragment();
		Bundle b = new Bundle();

		b.putString(HEADER_ID_KEY, headerId);
		f.setArguments(b);
		return f;
	}

	MainActivity activity;

	private LinearLayout connectionLayout;
	private LinearLayout noConnectionLayout;
	private SmoothProgressBar connectionProgressBar;
	private TextViewWithImage tryAgainButton;

	private TextViewWithImage turnOnWifiButton;
	private TextViewWithImage turnOnWifiMobileDataButton;

	/**
	 * Built in onCreate; for example, header id "7" gives "dashboard_header_7".
	 */
	String cacheKey;
	/**
	 * True while a full or load-more request is in flight; the response callbacks set and clear
	 * it.
	 */
	boolean loading;
	AppDatabase cacheManager;
	int page;
	boolean initialized;

    StickyGridHeadersGridView gridView;
	/**
	 * These lists stay null until the first cached or network parse. onCreateView checks items ==
	 * null to tell a fresh fragment from one whose view is being rebuilt.
	 */
	ArrayList categories;
	ArrayList items;
	ArrayList headers;
	private AsyncHttpClient httpClient;
	/**
	 * Layout flags sent by the server. A full parse replaces the whole object, and
	 * MoreItemsCallback also updates noMorePages.
	 */
	DisplaySettings displaySettings;
	ItemGridAdapter adapter;
	PullToRefreshLayout pullToRefresh;
	/**
	 * MoreItemsCallback hides this bar whenever a page request ends.
	 */
	public SmoothProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host activity to be a MainActivity.
		activity = (MainActivity) getActivity();

		httpClient = new AsyncHttpClient();
		// One client per fragment, with a 60-second timeout, used by both loadDashboard and
		// loadMore.
		httpClient.setTimeout(60000);

		cacheManager = new AppDatabase(activity);

		displaySettings = new DisplaySettings();
		loading = false;

		page = 1;
		initialized = false;
		cacheKey =
				"dashboard_header_" + getArguments().getString(HEADER_ID_KEY);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater
				.inflate(
						R.layout.fragment_dashboard_sliding_tab_inside_view_pager_grid_items,
						container, false);


		// The views must be bound and the grid and adapter set up before the data path below runs,
		// because displayCachedData uses gridView, adapter and the state views right away.
		setupPullToRefresh(v);

		bindConnectionViews(v);

		setupGrid(v);

		setupScrollListener();

		// Data already in memory is reused. An unexpired cache is shown. An expired cache triggers
		// a network load when online, or when nothing is cached. An expired cache is shown as-is
		// only when offline. Example: expired and offline with a cache shows the cache; expired
		// and offline with no cache still calls loadDashboard(false).
		if (items == null) {

			if (cacheManager.isCategoryExpired(cacheKey)) {

				if (AppUtils.isNetworkConnected(getActivity()
						.getApplicationContext())
						|| !cacheManager
						.hasCategory(cacheKey)) {

					loadDashboard(false);
				} else
					displayCachedData();

			} else
				displayCachedData();

		} else
			displayCachedData();

		return v;
	}

	private void setupPullToRefresh(View v) {

		pullToRefresh = (PullToRefreshLayout) v
				.findViewById(R.id.pull_to_refresh_layout);

		// Any child view can start a pull; a pull calls loadDashboard(true) through
		// RefreshListener.
		ActionBarPullToRefresh
				.from(getActivity())
				.options(uk.co.senab.actionbarpulltorefresh.library.Options.create().scrollDistance(0.5f).build())
				.allChildrenArePullable()
				.listener(new RefreshListener(this))
				.setup(pullToRefresh);
	}

	private void setupGrid(View v) {

		gridView = (StickyGridHeadersGridView) v
				.findViewById(R.id.dashboard_sliding_tab_inside_view_pager_grid_view);

		// The adapter starts with empty lists; setData or appendData fills it later.
		adapter = new ItemGridAdapter(activity,
				new ArrayList(),
				new ArrayList(),
				new ArrayList());

		gridView.setAdapter(adapter);
		gridView.setAreHeadersSticky(true);
		gridView
				.setStickyHeaderIsTranscluent(true);
		gridView
				.setHeadersIgnorePadding(true);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		progressBar = (SmoothProgressBar) v.findViewById(R.id.progress_bar);
	}


	private void bindConnectionViews(View v) {

		connectionLayout = (LinearLayout) v
				.findViewById(R.id.connection_layout);
		noConnectionLayout =  (LinearLayout) v
				.findViewById(R.id.no_connection_layout);

		tryAgainButton = (TextViewWithImage) v
				.findViewById(R.id.try_again_button);

		turnOnWifiButton = (TextViewWithImage) v
				.findViewById(R.id.turn_on_wifi_button);
		turnOnWifiMobileDataButton = (TextViewWithImage) v
				.findViewById(R.id.turn_on_wifi_mobile_data_button);

		connectionProgressBar = (SmoothProgressBar) v
				.findViewById(R.id.connection_layout_progress_bar);

		// Two buttons open system settings screens; the retry button runs a full, non-refresh
		// reload.
		turnOnWifiButton.setOnClickListener(new RetryWifiClickListener(this)
		);

		turnOnWifiMobileDataButton
				.setOnClickListener(new RetryWirelessClickListener(this));

		tryAgainButton.setOnClickListener(new RetryClickListener(this));
	}



	/**
	 * Loads the first page in full. It always sends last_category_id "0", whereas loadMore sends
	 * the sortKey of the last category held. With refreshing true, the current view stays up and
	 * the callback ends the pull indicator when done.
	 */
	void loadDashboard(boolean refreshing) {

		RequestParams params = new RequestParams();
		String headerId = getArguments()
				.getString(HEADER_ID_KEY);
		String deviceId = DeviceRegistrar.getDeviceId(activity);

		params.put(
				"device_id",
				deviceId
		);

		params.put("header_id",
				headerId);

		params.put("is_tablet",
                String.valueOf(getResources().getBoolean(R.bool.is_tablet)));

		params.put("last_category_id", "0");

		// The signature covers only the device id and header id, not is_tablet or
		// last_category_id. Example: device "d1" and header "7" sign "d17".
		params.put(
				"key",
				AppUtils.signRequest(
						deviceId + headerId
				)
		);

		httpClient
				.post("http://backend.example/version1/dashboard_category_and_items.php", params,
                        new DashboardLoadCallback(this, refreshing));
	}


	/**
	 * Asks for the page after the last category held, so categories must be non-empty, because its
	 * last element's sortKey is read. MoreItemsCallback receives the response.
	 */
	final void loadMore() {

		RequestParams params = new RequestParams();

		String headerId = getArguments()
				.getString(HEADER_ID_KEY);

		String deviceId = DeviceRegistrar.getDeviceId(activity);

		params.put(
				"device_id",
				deviceId
		);


		params.put(
                "header_id",
                headerId
        );

		params.put("is_tablet",
                String.valueOf(getResources().getBoolean(R.bool.is_tablet)));

		params.put(
                "last_category_id",
                ((ItemInfo) categories.get(categories.size() - 1)).sortKey
        );

		params.put(
				"key",
				AppUtils.signRequest(
						deviceId + headerId
				)
		);

		httpClient
				.post("http://backend.example/version1/dashboard_category_and_items.php", params,
                        new MoreItemsCallback(this));
	}

	/**
	 * Parses the cached XML only when nothing is in memory; later calls reuse the lists and only
	 * rebind them to the grid.
	 */
	private void displayCachedData() {

		if (items == null) {

			String content = cacheManager
					.getCategoryContent(cacheKey);

			categories = ContentHelper.parseCategories(content);
			items = ContentHelper.parseItems(content);
			headers = ContentHelper.parseHeaders(content);

			parseDisplaySettings(content);
		}

		// The server's stickyHeaders flag overrides the true value set in setupGrid.
		gridView.setAreHeadersSticky(displaySettings.stickyHeaders);
		adapter.setData(categories, headers, items, displaySettings.itemsPerCategory, displaySettings.showUpdateTime);

		// An empty items list shows the empty state even when categories exist.
		if (items.size() == 0)
			showEmpty();
		else
			showList();

	}

	@Override
	public void onStart() {
		super.onStart();

		// The null check is needed because the adapter exists only after setupGrid has run in
		// onCreateView.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * All four show* methods switch the same views; this one shows the progress bar inside the
	 * connection layout and hides the list.
	 */
	final void showLoading() {
		pullToRefresh.setVisibility(View.GONE);
		connectionLayout.setVisibility(View.VISIBLE);
		connectionProgressBar.setVisibility(View.VISIBLE);
		noConnectionLayout.setVisibility(View.GONE);
	}

	final void showNoConnection() {
		pullToRefresh.setVisibility(View.GONE);
		connectionLayout.setVisibility(View.VISIBLE);
		connectionProgressBar.setVisibility(View.GONE);
		noConnectionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the connection layout with neither the progress bar nor the no-connection views
	 * visible.
	 */
	final void showEmpty() {
		pullToRefresh.setVisibility(View.GONE);
		connectionLayout.setVisibility(View.VISIBLE);
		connectionProgressBar.setVisibility(View.GONE);
		noConnectionLayout.setVisibility(View.GONE);
	}

	/**
	 * Leaves the connection layout's children as they were, because the whole layout is hidden.
	 */
	final void showList() {
		connectionLayout.setVisibility(View.GONE);
		pullToRefresh.setVisibility(View.VISIBLE);
	}


	private void setupScrollListener() {
		gridView.setOnScrollListener(new PagingScrollListener(this));
	}

	/**
	 * Rebuilds displaySettings from the first info element. If the document does not parse or has
	 * no info element, the defaults from new DisplaySettings stay. Each flag is true only for the
	 * exact text "1". number_of_items_in_category must be an integer string, or Integer.parseInt
	 * throws NumberFormatException.
	 */
	void parseDisplaySettings(String text) {

		displaySettings = new DisplaySettings();

		XmlParser parser = new XmlParser();
		Document doc = parser.parseDocument(text);

		if (doc != null) {

			NodeList infoNodes = doc.getElementsByTagName("info");
			if (infoNodes.getLength() != 0) {

				Element info = (Element) infoNodes.item(0);

				displaySettings.itemsPerCategory = Integer.parseInt(
						parser.getElementText(info, "number_of_items_in_category")
				);

				displaySettings.noMorePages =
						parser.getElementText(info, "single_page").equals("1");

				displaySettings.stickyHeaders =
						parser.getElementText(info, "sticky_headers").equals("1");

				displaySettings.showUpdateTime =
						parser.getElementText(info, "show_update_time").equals("1");
			}
		}

	}

}
