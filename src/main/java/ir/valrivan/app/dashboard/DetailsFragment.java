/*
 * Shows one item's full details: a header block built from the item and its column Header, and a
 * description that comes from a local cache or from a signed server request. onCreateView chooses
 * the source. DetailsResponseHandler then calls showLoading, showEmpty, showNoConnection or
 * showDescription as the request moves on. The description string picks its own renderer: HTML
 * goes to a WebView, a JSON array fills the list adapter with titled rows, and any other text
 * becomes plain text. The small listener classes in this package read the package-private item,
 * header, cache, cacheKey and activity fields.
 */
package ir.valrivan.app.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.DetailsActivity;
import ir.valrivan.app.adapters.lists.grid.DetailsAdapter;
import ir.valrivan.app.adapters.pager.GalleryAdapter;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.objects.TitledValue;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsFragment extends Fragment {

    /**
     * Item and Header are stored as parcelables in the arguments so the framework can recreate the
     * fragment. position is the item's index in the calling list and later picks the advertisement
     * slot.
     */
    public static DetailsFragment newInstance(Item item, Header header, int position) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putParcelable("header", header);
        args.putInt("current_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public DetailsFragment() {
        // Required empty public constructor
    }

    /**
     * item and header are package-private because the click listeners and the response handler
     * read them directly.
     */
    Item item;
    Header header;
    private int position;
    private LinearLayout connectionLayout;
    private LinearLayout noConnectionLayout;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage wifiButton;
    private TextViewWithImage wifiMobileDataButton;
    private PersianTextView noContentText;
    private SmoothProgressBar progressBar;
    private LinearLayout descriptionLayout;
    private ListView listView;
    private DetailsAdapter adapter;
    private PersianTextView descriptionText;
    private WebView webView;
    private ImageView imageView;
    private PersianTextView titleText;
    private PersianTextView descriptionView;
    private PersianTextView updateTimeText;
    private PersianTextView sourceText;
    private PersianTextView headerNameText;
    private LinearLayout galleryLayout;
    private HListView galleryList;
    private GalleryAdapter galleryAdapter;
    private LinearLayout advertisementLayout;
    /**
     * Shared with DetailsResponseHandler, which stores each successful response under the same key
     * that loadDescription reads.
     */
    AppDatabase cache;
    String cacheKey;
    /**
     * Set in onCreate by casting the host activity, so this fragment works only inside
     * DetailsActivity. HeaderCloseClickListener sets its result and finishes it.
     */
    DetailsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (DetailsActivity) getActivity();

        item = getArguments().getParcelable("item");
        header = getArguments().getParcelable("header");
        position = getArguments().getInt("current_position");

        cache = new AppDatabase(getActivity());
        // Each item id gets its own cache entry: for id 42 the key is details42.
        cacheKey = "details" + item.id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_details, container, false);

        initViews(view);

        // Fetches only when the cached copy is expired and either the network is up or there is
        // nothing cached to fall back on. If it is expired and offline but a copy is cached, the
        // stale copy is shown. If it is expired, offline and uncached, the request is still made,
        // so the handler can show the no-connection panel.
        boolean fetchFromServer = false;
        if (cache.isCategoryExpired(cacheKey)) {
            if (AppUtils.isNetworkConnected(getActivity().getApplicationContext()) || !cache.hasCategory(cacheKey)) {
                fetchFromServer = true;
            }
        }

        if (fetchFromServer) {
            fetchDescription();
        } else {
            loadDescription();
        }

        return view;
    }

    /**
     * Builds the list header that holds every detail widget, including the connection-state views,
     * and then fills it. It must run before any fetch or load, because those paths change the
     * visibility of these views.
     */
    private void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.description_list_view);

        // Header and footer views are added before setAdapter, which older ListView versions
        // require.
        View headerView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.fragment_details_header_view, listView, false);
        listView.addHeaderView(headerView);

        titleText = (PersianTextView) headerView.findViewById(R.id.details_title);
        descriptionView = (PersianTextView) headerView.findViewById(R.id.details_description);
        updateTimeText = (PersianTextView) headerView.findViewById(R.id.details_update_time);
        sourceText = (PersianTextView) headerView.findViewById(R.id.details_source);
        imageView = (ImageView) headerView.findViewById(R.id.details_image);
        headerNameText = (PersianTextView) headerView.findViewById(R.id.details_header_name);
        descriptionLayout = (LinearLayout) headerView.findViewById(R.id.description_layout);
        descriptionText = (PersianTextView) headerView.findViewById(R.id.description_text);
        webView = (WebView) headerView.findViewById(R.id.description_webview);
        galleryLayout = (LinearLayout) headerView.findViewById(R.id.fragment_details_gallery_images_layout);
        galleryList = (HListView) headerView.findViewById(R.id.fragment_details_gallery_images);
        galleryAdapter = new GalleryAdapter(getActivity(), new ArrayList<String>());
        galleryList.setAdapter(galleryAdapter);
        advertisementLayout = (LinearLayout) headerView.findViewById(R.id.details_advertisement);

        // A blank 50 dp footer lets the list scroll that far past its last row on devices that
        // need extra bottom space.
        if(AppUtils.needsBottomSpace()) {
            int extraHeight = (int) AppUtils.dpToPx(50, activity.getApplicationContext());
            View footer = new View(activity.getApplicationContext());
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,extraHeight));
            listView.addFooterView(footer);
        }

        // Starts with an empty list. showDescription fills it only for JSON-array descriptions.
        adapter = new DetailsAdapter(getActivity(), new ArrayList<TitledValue>());
        listView.setAdapter(adapter);

        bindConnectionViews(headerView);

        bindData();
    }

    /**
     * Fills the header block from item and header alone, with no network or cache access.
     */
    private void bindData() {
        titleText.setText(item.values[0]);
        // mirrored is compared with the string 1. Any other value gives left alignment.
        if (header.mirrored.equals("1")) {
            titleText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        String descriptions = "";
        boolean first = true;

        // Joins columns 1 to columnCount - 1, one per line, each with its label if it has one.
        // With columnCount 3, labels {"", "Price", ""} and values {"T", "10", "x"}, the text is
        // "Price: 10\nx". Column 0 is the title and is never included.
        for (int i = 1; i < Integer.parseInt(header.columnCount); i++) {
            // Empty values are skipped entirely, so they leave no blank lines.
            if (!item.values[i].equals("")) {
                // first keeps a newline from being added before the first non-empty column.
                if (!first) {
                    descriptions += "\n";
                }

                if (header.columnLabels[i].equals("")) {
                    descriptions += item.values[i];
                } else {
                    descriptions += header.columnLabels[i] + ": " + item.values[i];
                }

                first = false;
            }
        }

        // When every column after the title is empty, the description view is removed from the
        // layout.
        if (descriptions.equals("")) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(descriptions);
        }

        updateTimeText.setText(item.updateTime);

        ImageLoader.loadImage(imageView, item.imageUrl);
        // Only headers whose bigStyle is not the string 0 make the image open the full-screen
        // viewer.
        if (!header.bigStyle.equals("0")) {
            imageView.setOnClickListener(new DescriptionImageClickListener(this));
        }

        sourceText.setText(header.sourceName);
        sourceText.setOnClickListener(new SourceLinkClickListener(this));

        headerNameText.setText(header.name);
        // Tapping the header name closes the details screen with a cancelled result that carries
        // this header.
        headerNameText.setOnClickListener(new HeaderCloseClickListener(this));

        bindGallery();

        // The advertisement slot is position + 1, so the item at list position 0 asks for slot 1.
        View v = AdvertisementManager.createAdvertisementView(activity, position + 1, advertisementLayout);
        advertisementLayout.addView(v);
    }

    /**
     * galleryImages holds a JSON array of URL strings. An empty string hides the gallery.
     */
    private void bindGallery() {
        if (item.galleryImages.equals("")) {
            galleryLayout.setVisibility(View.GONE);
        } else {
            galleryLayout.setVisibility(View.VISIBLE);

            // If the array is malformed, the stack trace is printed and setUrls is never reached.
            // The gallery then stays visible with the empty list it was created with.
            try {
                JSONArray json = new JSONArray(item.galleryImages);
                final ArrayList<String> files = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    files.add(json.getString(i));
                }

                galleryAdapter.setUrls(files);
                // The listener gets the same list as the adapter, so a tapped position indexes the
                // matching URL.
                galleryList.setOnItemClickListener(new GalleryItemClickListener(this, files));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored response for this item and renders it as if it had just arrived.
     */
    private void loadDescription() {
        showDescription(cache.getCategoryContent(cacheKey));
    }

    /**
     * Posts the item id and device id with a signature over their concatenation. All UI changes,
     * including the loading state on start, happen in DetailsResponseHandler.
     */
    final void fetchDescription() {

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so requests wait up to 60 seconds.
        httpClient.setTimeout(60000);

        RequestParams params = new RequestParams();

        String deviceId = DeviceRegistrar.getDeviceId(getActivity().getApplicationContext());

        params.put("id", item.id);
        params.put("device_id", deviceId);
        params.put("key", AppUtils.signRequest(item.id + deviceId));

        httpClient.post("http://app-server.example/version1/item_description.php", params, new DetailsResponseHandler(this));

    }

    /**
     * The first character chooses the renderer: < means HTML, [ means a JSON array of titled rows,
     * and anything else is plain text. The network path never passes blank content here, because
     * the handler sends blank content to showEmpty.
     */
    void showDescription(String new_description) {
        // Switching from the connection views to the description layout comes first, so every
        // branch below starts from a visible description area.
        showContent();

        if (new_description.substring(0, 1).equals("<")) {
            descriptionText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // JavaScript stays off, and single-column layout fits the HTML to the screen width.
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // Wraps the fragment in a page that uses an asset font and right-to-left,
            // right-aligned body text.
            String template = "<html><head>\n"
                    + "<style type=\"text/css\">\n"
                    + "@font-face {\n"
                    + "    font-family: MyFont;\n"
                    + "    src: url(\"file:///android_asset/fonts/roya_bold.ttf\")\n"
                    + "}\n"
                    + "body {\n"
                    + "    font-family: MyFont;\n"
                    + "    font-size: medium;\n"
                    + "    text-align: right;\n"
                    + "    direction: rtl;\n"
                    + "    line-height:120%;\n"
                    + "}\n"
                    + "</style>\n" + "</head><body>" + new_description + "</body></html>";

            // With the asset folder as base URL, relative paths in the HTML resolve against the
            // app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", template, "text/html", "UTF-8", null);

        } else if (new_description.substring(0, 1).equals("[")) {
            // In the list case all three description views are hidden, and the rows appear through
            // the adapter below the header.
            webView.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);

            ArrayList<TitledValue> list = new ArrayList<TitledValue>();
            try {
                JSONArray json = new JSONArray(new_description);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject object = json.getJSONObject(i);
                    TitledValue value = null;
                    // Rows flagged is_header take only a title. Other rows need title, description
                    // and is_big_style, and a missing key throws JSONException.
                    if (object.getBoolean("is_header")) {
                        value = new TitledValue(object.getString("title"));
                    } else {
                        value = new TitledValue(object.getString("title"), object.getString("description"), object.getBoolean("is_big_style"));
                    }
                    list.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse failure keeps the rows built before it, and setItems still runs with that
            // partial list.
            adapter.setItems(list);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

            descriptionText.setText(new_description);
        }
    }

    /**
     * Wires the connection-state views inside the list header. The retry button goes through
     * ShowLoadingClickListener.
     */
    private void bindConnectionViews(View view) {
        connectionLayout = (LinearLayout) view.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.no_connection_layout);
        noContentText = (PersianTextView) view.findViewById(R.id.no_content_text);
        tryAgainButton = (TextViewWithImage) view.findViewById(R.id.try_again_button);
        wifiButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_button);
        wifiMobileDataButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_mobile_data_button);
        progressBar = (SmoothProgressBar) view.findViewById(R.id.connection_layout_progress_bar);

        wifiButton.setOnClickListener(new DetailsWifiClickListener(this));
        wifiMobileDataButton.setOnClickListener(new DetailsWirelessClickListener(this));
        tryAgainButton.setOnClickListener(new ShowLoadingClickListener(this));
    }

    /**
     * showLoading, showNoConnection and showEmpty each hide the description and show exactly one
     * of the progress bar, the no-connection panel or the empty text inside the connection layout.
     */
    final void showLoading() {
        descriptionLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    final void showNoConnection() {
        descriptionLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
    }

    final void showEmpty() {
        descriptionLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole connection layout but leaves its children's visibility unchanged.
     */
    private void showContent() {
        connectionLayout.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.VISIBLE);
    }

}
