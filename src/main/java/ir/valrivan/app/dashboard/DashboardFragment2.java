/*
 * Shows the dashboard as swipeable tabs, one page per header record. A status panel replaces the
 * tabs while loading, on error or when there is nothing to show. On view creation it either posts
 * a signed request or rebuilds from memory or the cache. HeadersRequestCallback handles the
 * request, caching the raw reply in AppDatabase and parsing it. Both paths run parseHeaders and
 * then one show method. The headers list is shared with the callback and the page-change listener,
 * and it must be filled before showContent builds the pager.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.adapters.pager.CategoryPagerAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.XmlParser;
import ir.valrivan.app.objects.ProfileInfo;
import ir.valrivan.app.widgets.TextViewWithImage;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DashboardFragment2 extends BaseFragment {
    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerTabStrip;

    /**
     * Parsed ProfileInfo records in tab order. Null until the first parse; if still set when the
     * view is recreated, onCreateView reuses it without touching the cache or the network.
     */
    ArrayList headers;

    private LinearLayout connectionLayout;
    private LinearLayout connectionLayoutNoConnection;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage turnOnWifiButton;
    private TextViewWithImage turnOnWifiMobileDataButton;
    private SmoothProgressBar progressBar;

    private AsyncHttpClient asyncClient;

    /**
     * Fixed cache key for the raw header XML, written by HeadersRequestCallback and read back by
     * loadHeaders.
     */
    String cacheKey;
    AppDatabase cache;

    public static DashboardFragment2 newInstance(){
        DashboardFragment2 fragment = new DashboardFragment2();
        Bundle args = new Bundle();
        args.putString("title", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "خانه";
        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(60 * 1000);
        cache = new AppDatabase(activity);
        cacheKey = "dashboard_headers";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_sliding_tab, container, false);
        setupToolbar(false, true);

        AnalyticsTracker.trackScreen(getActivity(), "Dashboard");

        // Views are bound before loading because loadHeaders shows its result synchronously, and
        // the request's onStart calls showLoading at once.
        bindViews(rootView);
        bindPager(rootView);

        // Goes to the network only when nothing is in memory, the cache is expired, and the device
        // is online or has no cache to fall back on. Example: offline with an expired but present
        // cache goes to loadHeaders and shows stale tabs. Offline with no cache still posts, which
        // ends in showError.
        if (headers == null && cache.isCategoryExpired(cacheKey) && (AppUtils.isNetworkConnected(getActivity().getApplicationContext()) || !cache.hasCategory(cacheKey))) {
            loadFromNetwork();
        } else {
            loadHeaders();
        }


        return rootView;
    }

    private void bindViews(View rootView) {
        connectionLayout =(LinearLayout) rootView.findViewById(R.id.connection_layout);
        connectionLayoutNoConnection = (LinearLayout) rootView.findViewById(R.id.no_connection_layout);
        tryAgainButton = (TextViewWithImage) rootView.findViewById(R.id.try_again_button);
        turnOnWifiButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_mobile_data_button);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.connection_layout_progress_bar);

        turnOnWifiButton.setOnClickListener(new HeadersWifiClickListener(this));
        turnOnWifiMobileDataButton.setOnClickListener(new HeadersWirelessClickListener(this));
        tryAgainButton.setOnClickListener(new HeadersRetryClickListener(this));
    }

    private void bindPager(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.dashboard_viewpager);
        pagerTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.dashboard_tabs);
    }

    private void setupPager() {
        viewPager.setAdapter(CategoryPagerAdapter.newInstance(e(), headers));

        // Keeps up to 20 pages on each side of the current one alive, so swiping between tabs
        // doesn't destroy and rebuild their pages.
        viewPager.setOffscreenPageLimit(20);
        pagerTabStrip.setViewPager(viewPager);
        pagerTabStrip.setIndicatorColorResource(R.color.button1);
        pagerTabStrip.setUnderlineColorResource(R.color.button1);

        viewPager.setCurrentItem(findCurrentIndex());

        pagerTabStrip.setOnPageChangeListener(new HeadersPageChangeListener(this));
    }

    /**
     * Returns the index of the first header whose defaultTab is "1", else the last index. Example:
     * defaults "0","1","1" give 1, and "0","0","0" give 2. It is reached only through showContent
     * after a non-empty check, so the fallback never returns -1.
     */
    private int findCurrentIndex() {
        for (int i = 0; i < headers.size(); i++) {
            ProfileInfo header = (ProfileInfo) headers.get(i);
            if (header.defaultTab.equals("1")) return i;
        }

        return headers.size() - 1;
    }

    /**
     * Signs a fresh nonce followed by the device id, in that order, and sends all three fields.
     * HeadersRequestCallback handles the reply, and the retry button calls this method again.
     */
    final void loadFromNetwork() {
        RequestParams params = new RequestParams();
        String key1 = AppUtils.generateNonce();
        String deviceId = DeviceRegistrar.getDeviceId(activity);
        params.put("key1", key1);
        params.put("device_id", deviceId);
        params.put("key", AppUtils.signRequest(key1 + deviceId));

        asyncClient.post("http://api.example/version1/dashboard_headers.php", params, new HeadersRequestCallback(this));
    }

    /**
     * parseHeaders always leaves a non-null list, so the size check is reached even when the cache
     * holds nothing parsable; that case shows the empty state.
     */
    private void loadHeaders() {
        if (headers == null) {
            String xml = cache.getCategoryContent(cacheKey);
            parseHeaders(xml);
        }

        if (headers.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * One of four exclusive view states. Loading shows only the spinner, whereas error also
     * reveals the no-connection panel with its retry and settings buttons.
     */
    final void showLoading() {
        pagerTabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        connectionLayoutNoConnection.setVisibility(View.GONE);
    }

    final void showError() {
        pagerTabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionLayoutNoConnection.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        pagerTabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionLayoutNoConnection.setVisibility(View.GONE);
    }

    final void showContent() {
        connectionLayout.setVisibility(View.GONE);
        pagerTabStrip.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        setupPager();
    }

    /**
     * Replaces headers with a new list first, so a null or unparsable document yields an empty
     * list rather than null or old entries. Each header element becomes one ProfileInfo in
     * document order, which is also tab order.
     */
    public void parseHeaders(String xml){
        headers = new ArrayList();

        XmlParser xmlParser = new XmlParser();
        Document doc = xmlParser.parseDocument(xml);

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("header");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                ProfileInfo h = new ProfileInfo();

                h.id = xmlParser.getElementText(e, "header_id");
                h.sort = xmlParser.getElementText(e, "header_sort");
                h.name = xmlParser.getElementText(e, "header_name");
                h.defaultTab = xmlParser.getElementText(e, "header_default");
                h.type = xmlParser.getElementText(e, "header_type");

                headers.add(h);
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Resets the support Fragment's internal field "mChildFragmentManager" through reflection
        try {
            // With the field null, the support library creates a new child manager on the next
            // attach instead of keeping one tied to the earlier host. If the field is missing or
            // inaccessible, detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
