/*
 * Shows the server's message list for this device, either from a cached XML copy or from a network
 * fetch, and loads further pages as the user scrolls. Server XML passes through parseMessages and
 * parseLoadStatus into the fields messages, lastMessageId and loadItemsComplete, then into the
 * adapter. The fetch, refresh and paging handlers, the scroll listener and the retry and settings
 * buttons are separate classes that read and write these package-private fields directly. The
 * loading flag keeps paging requests from overlapping. Views must be bound in onCreateView before
 * any handler calls a show method.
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

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.adapters.lists.grid.MessageListAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.XmlParser;
import ir.valrivan.app.objects.Message;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;
import ir.valrivan.app.widgets.listviews.ListViewWithDetectScrolling;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;

public class MessagesFragment extends BaseFragment
{
    /**
     * Pull-to-refresh container around the list. The show methods hide it for the loading,
     * no-connection and no-content screens and reveal it for content.
     */
    PullToRefreshLayout refreshLayout;
    /**
     * Holds the progress bar, the no-connection panel and the no-content text. While it is shown,
     * the show methods make exactly one of these three visible.
     */
    private LinearLayout connectionLayout;
    private LinearLayout noConnectionLayout;
    private PersianTextView noContentText;
    private TextViewWithImage tryAgainButton;
    private TextViewWithImage turnOnWifiButton;
    private TextViewWithImage turnOnWifiMobileDataButton;
    private SmoothProgressBar connectionProgressBar;

    /**
     * Footer bar that the scroll listener shows at the end of the list and the paging handler
     * hides when a page request ends.
     */
    public SmoothProgressBar progressBar;
    private ListViewWithDetectScrolling messagesListView;
    MessageListAdapter adapter;

    /**
     * One client per fragment, reused for the first fetch, for refreshes and for every page
     * request.
     */
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * XML cache keyed by cacheKey. The first-page response is stored here so it can be shown
     * offline.
     */
    AppDatabase messageStore;
    String cacheKey;
    /**
     * First page of messages as Message objects, raw-typed. It is kept on the fragment instance so
     * a recreated view can rebind it without a request. Pages added later go only to the adapter,
     * not into this list.
     */
    ArrayList messages;
    /**
     * True while a first-page or page request is in flight. The scroll listener will not start
     * another page request while it is set.
     */
    boolean loading;
    /**
     * Set to 1 in onCreate; the scroll listener pages only while it is not 0.
     */
    int page;
    /**
     * Set from the server's info element. Once true, the scroll listener stops requesting pages.
     */
    boolean loadItemsComplete;
    /**
     * Id of the last message shown, sent as the paging cursor. "0" means nothing has been loaded
     * yet, and the scroll listener refuses to page while it holds that value.
     */
    String lastMessageId;

    public static MessagesFragment newInstance()
    {
        // The title travels in the arguments bundle, so onCreate can read it back when the system
        // recreates the fragment.
        MessagesFragment fragment = new MessagesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", "پیام ها");
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 60000 ms gives a 60-second timeout for every request made through this client.
        httpClient.setTimeout(60000);

        // Fills the inherited activity and title fields. getArguments() is set whenever the
        // fragment is built through newInstance.
        activity = (MainActivity) getActivity();
        title = getArguments().getString("title");

        messageStore = new AppDatabase(activity);
        cacheKey = "messages";

        // Paging state starts fresh for each new fragment instance.
        loading = false;
        page = 1;
        loadItemsComplete = false;
        lastMessageId = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_messages, container, false);

        setupToolbar(false, true);
        AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Messages");

        setupPullToRefresh(rootView);
        bindViews(rootView);
        setupList(rootView);
        setupScrollListener();

        // Loading runs only when the list is empty; otherwise the list kept from before the view
        // was destroyed is rebound as it is.
        if(messages == null || messages.size() == 0)
        {
            // Fetches when the cache has expired and either the device is online or nothing is
            // cached. If it has expired and the device is offline but a copy is cached, the stale
            // copy is shown. If it has expired, the device is offline and nothing is cached, it
            // still fetches, so the failure path shows the no-connection screen. A cache that has
            // not expired is always shown without a request.
            if(messageStore.isCategoryExpired(cacheKey)
                    && (AppUtils.isNetworkConnected(getActivity().getApplicationContext())
                    || !messageStore.hasCategory(cacheKey)))
                fetchMessages(false);
            else
                loadMessages();
        }
        else
        {
            // Shows the list directly instead of going through showContent.
            connectionLayout.setVisibility(View.GONE);
            messagesListView.setVisibility(View.VISIBLE);
            adapter.setMessages(messages);
        }

        return rootView;
    }

    private void setupPullToRefresh(View rootView)
    {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        // A pull on any child of the layout triggers MessagesRefreshListener, which refetches the
        // first page without the full-screen loading state.
        ActionBarPullToRefresh.from(getActivity())
                .options(Options.create().scrollDistance(0.5f).build())
                .allChildrenArePullable()
                .listener(new MessagesRefreshListener(this))
                .setup(refreshLayout);
    }

    private void bindViews(View rootView)
    {
        connectionLayout = (LinearLayout) rootView.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout) rootView.findViewById(R.id.no_connection_layout);
        noContentText = (PersianTextView) rootView.findViewById(R.id.no_content_text);
        tryAgainButton = (TextViewWithImage) rootView.findViewById(R.id.try_again_button);
        turnOnWifiButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage) rootView.findViewById(R.id.turn_on_wifi_mobile_data_button);
        connectionProgressBar = (SmoothProgressBar) rootView.findViewById(R.id.connection_layout_progress_bar);

        // Both settings buttons and the retry button sit in the no-connection panel.
        turnOnWifiButton.setOnClickListener(new WifiSettingsClickListener2(this));
        turnOnWifiMobileDataButton.setOnClickListener(new WirelessSettingsClickListener2(this));
        tryAgainButton.setOnClickListener(new TryAgainClickListener(this));
    }

    private void setupList(View rootView)
    {
        messagesListView = (ListViewWithDetectScrolling) rootView.findViewById(R.id.messages_list_view);
        // The adapter starts empty; data arrives later through setMessages or addMessages.
        adapter = new MessageListAdapter((MainActivity) getActivity(), new ArrayList());
        messagesListView.setAdapter(adapter);
        progressBar = (SmoothProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    /**
     * If refreshing is true, the list stays on screen and the refresh indicator is ended when the
     * request finishes. If it is false, the loading screen replaces the list.
     */
    void fetchMessages(final boolean refreshing)
    {
        RequestParams params = new RequestParams();
        // A fresh nonce for each request is sent as key1 and included in the signature.
        String key1 = AppUtils.generateNonce();
        String deviceId = DeviceRegistrar.getDeviceId(activity);
        params.put("key1", key1);
        params.put("device_id", deviceId);
        // The first page is always requested with cursor "0", and that "0" is also the last part
        // of the signed string.
        params.put("last_message_id", "0");
        // The signed string is nonce + device id + cursor, in that order. For example, nonce "ab",
        // device "d7" and cursor "0" sign "abd70".
        params.put("key", AppUtils.signRequest(key1 + deviceId + "0"));

        // The response replaces the list, the cache and the paging cursor (see
        // MessagesResponseHandler).
        httpClient.post("http://shop.example/version1/messages.php", params, new MessagesResponseHandler(this, refreshing));
    }

    // requests the page of messages following the last loaded one
    final void loadMoreMessages()
    {
        RequestParams params = new RequestParams();
        String key1 = AppUtils.generateNonce();
        String deviceId = DeviceRegistrar.getDeviceId(activity);
        params.put("key1", key1);
        params.put("device_id", deviceId);
        params.put("last_message_id", lastMessageId);
        // Same signing scheme as fetchMessages, with lastMessageId as the cursor. For example,
        // nonce "ab", device "d7" and last id "42" sign "abd742".
        params.put("key", AppUtils.signRequest(key1 + deviceId + lastMessageId));

        // This handler appends to the adapter instead of replacing it, and does not touch the
        // cache.
        httpClient.post("http://shop.example/version1/messages.php", params, new MessagesPageResponseHandler(this));
    }

    private void setupScrollListener()
    {
        messagesListView.setOnScrollListener(new MessagesScrollListener(this));
    }

    private void loadMessages()
    {
        // The cache is read only when no list has been parsed yet. A non-null but empty list is
        // reused and leads straight to the no-content screen.
        if(messages == null)
        {
            String xml = messageStore.getCategoryContent(cacheKey);
            messages = parseMessages(xml);

            // Also restores loadItemsComplete from the cached XML, so paging stays off if the
            // cached copy already marked all items as loaded.
            parseLoadStatus(xml);
        }

        adapter.setMessages(messages);

        if(messages.size() == 0)
            showNoContent();
        else
        {
            showContent();
            // The last element's id becomes the cursor for the next page request.
            lastMessageId = ((Message) messages.get(messages.size()-1)).id;
        }
    }

    /**
     * The four show methods switch between the full-screen states. Each one sets every child it
     * names, so the previous state cannot show through.
     */
    final void showLoading()
    {
        refreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    final void showNoConnection()
    {
        refreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
    }

    final void showNoContent()
    {
        refreshLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the inner children of connectionLayout as they are, since hiding the parent hides
     * them all.
     */
    final void showContent()
    {
        connectionLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static so both response handlers can parse without a fragment instance. A document that
     * fails to parse (null) yields an empty list rather than an error.
     */
    public static ArrayList parseMessages(String xmlString)
    {
        ArrayList messages = new ArrayList();
        XmlParser xmlParser = new XmlParser();
        Document document = xmlParser.parseDocument(xmlString);

        if (document != null)
        {
            // Collects message elements at any depth in document order. That order becomes the
            // list order and decides which message is last.
            NodeList messageNodes = document.getElementsByTagName("message");

            for (int i = 0; i < messageNodes.getLength(); i++)
            {
                Element element = (Element) messageNodes.item(i);
                Message message = new Message();
                message.id = xmlParser.getElementText(element, "id");
                message.title = xmlParser.getElementText(element, "title");
                message.description = xmlParser.getElementText(element, "description");
                message.type = xmlParser.getElementText(element, "type");
                message.categoryId = xmlParser.getElementText(element, "category_id");
                message.categoryTitle = xmlParser.getElementText(element, "category_title");
                message.categoryType = xmlParser.getElementText(element, "category_type");
                message.url = xmlParser.getElementText(element, "url");
                message.urlTitle = xmlParser.getElementText(element, "url_title");
                message.createdTime = xmlParser.getElementText(element, "created_time");
                // True only when the text is exactly "1".
                message.voteEnable = (xmlParser.getElementText(element, "vote_enable").equals("1"));
                // Integer.parseInt throws NumberFormatException if this text is not a whole
                // number, which aborts the whole parse.
                message.votesDifference = Integer.parseInt(xmlParser.getElementText(element, "votes_difference"));
                message.numberOfVotes = xmlParser.getElementText(element, "number_of_votes");
                messages.add(message);
            }
        }

        return messages;
    }

    /**
     * Updates loadItemsComplete from the first info element. A null document, or one with no info
     * element, leaves the flag unchanged.
     */
    void parseLoadStatus(String xmlString)
    {
        XmlParser xmlParser = new XmlParser();
        Document document = xmlParser.parseDocument(xmlString);

        if(document != null)
        {
            NodeList nodeList = document.getElementsByTagName("info");

            if (nodeList.getLength() == 0)
                return;

            Element element = (Element) nodeList.item(0);

            // Matches any text ending in "true": "true" sets the flag, while "false" or "" clears
            // it.
            loadItemsComplete = xmlParser.getElementText(element, "load_items_complete").endsWith("true");
        }
    }
}
