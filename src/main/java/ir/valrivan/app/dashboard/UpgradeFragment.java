/*
 * Builds the upgrade screen, which offers gold, silver and ad-removal tiers and four support
 * amounts. Each tier section is shown only when its PurchasePrefs flag is on. When it is shown,
 * its setup method binds the section's views into fields and attaches click handlers. Those
 * handlers start a purchase whose listener calls back into sendPurchaseRequest and refreshViews.
 * refreshViews requires both the PurchasePrefs flag and the LicenseStore record before it swaps a
 * buy button for the upgraded layout.
 */
package ir.valrivan.app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.advertisement.PurchasePrefs;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.license.LicenseStore;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

public class UpgradeFragment extends BaseFragment {

    /**
     * Bound by the setup methods only when their section's PurchasePrefs flag is on, otherwise
     * null; read by refreshViews.
     */
    private LinearLayout goldLayout;
    private LinearLayout silverLayout;
    private LinearLayout removeAdsLayout;
    private TextViewWithImage goldButton;
    private TextViewWithImage silverButton;
    private TextViewWithImage removeAdsButton;
    private PersianTextView silverText;

    /**
     * The "title" argument is required by BaseFragment.onCreate. It also becomes the toolbar text
     * and the menu label that applyToolbar selects.
     */
    public static UpgradeFragment newInstance() {
        UpgradeFragment adxFragment = new UpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "ارتقا");
        adxFragment.setArguments(bundle);
        return adxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        // Hides the flag icon and shows the search icon, wired to the default all-groups search.
        setupToolbar(false, true);
        AnalyticsTracker.trackScreen(getActivity().getApplicationContext(), "Upgrade");

        setupExtraContent(view);
        setupGoldSection(view);
        setupSilverSection(view);
        setupRemoveAdsSection(view);
        setupSupportButtons(view);
        // Must come after the section setups, because it reads the view fields they assign.
        refreshViews();

        return view;
    }

    private void setupExtraContent(View view) {
        String extraContent = PurchasePrefs.getUpgradeExtraContent(activity);
        // An empty extra-content string hides the whole block; otherwise the text is shown as
        // stored.
        if (extraContent.isEmpty()) {
            LinearLayout upgradeExtraContentLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_extra_content_layout);
            upgradeExtraContentLayout.setVisibility(View.GONE);
        } else {
            PersianTextView extraContentText = (PersianTextView) view.findViewById(R.id.fragment_upgrade_extra_content_text);
            extraContentText.setText(extraContent);
        }
    }

    private void setupGoldSection(View view) {
        // When the gold flag is off, the entire gold section is hidden and goldLayout and
        // goldButton stay null.
        if (!PurchasePrefs.isPurchaseGoldStatus(activity)) {
            LinearLayout upgradeGoldLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_gold_layout);
            upgradeGoldLayout.setVisibility(View.GONE);
        } else {
            goldLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_gold_upgraded_layout);
            goldButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_gold_button);
            TextViewWithImage goldShowButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_gold_show_button);
            TextViewWithImage silverShowButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_silver_show_button);
            goldButton.setOnClickListener(new GoldPurchaseClick(this));
            goldShowButton.setOnClickListener(new GoldDetailsClick(this));
            // This silver show button is bound only when the gold section is enabled; the silver
            // section binds a separate one.
            silverShowButton.setOnClickListener(new SilverDetailsClick(this));
            PersianTextView goldContent = (PersianTextView) view.findViewById(R.id.fragment_upgrade_gold_content);
            goldContent.setText(PurchasePrefs.getPurchaseGoldContent(activity));
        }
    }

    private void setupSilverSection(View view) {
        // When the silver flag is off, the silver section is hidden and silverLayout, silverText
        // and silverButton stay null.
        if (!PurchasePrefs.isPurchaseSilverStatus(activity)) {
            LinearLayout upgradeSilverLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_silver_layout);
            upgradeSilverLayout.setVisibility(View.GONE);
        } else {
            silverLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_silver_upgraded_layout);
            silverText = (PersianTextView) view.findViewById(R.id.fragment_upgrade_silver_text);
            silverButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_silver_button);
            TextViewWithImage silverShowButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_silver_show_button_2);
            silverButton.setOnClickListener(new SilverPurchaseClick(this));
            silverShowButton.setOnClickListener(new SilverDetailsAltClick(this));
            PersianTextView silverContent = (PersianTextView) view.findViewById(R.id.fragment_upgrade_silver_content);
            silverContent.setText(PurchasePrefs.getPurchaseSilverContent(activity));
        }
    }

    private void setupRemoveAdsSection(View view) {
        // When the remove-ads flag is off, its section is hidden and removeAdsLayout and
        // removeAdsButton stay null.
        if (!PurchasePrefs.isRemoveAdsStatus(activity)) {
            LinearLayout removeAdsMainLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_remove_ads_layout);
            removeAdsMainLayout.setVisibility(View.GONE);
        } else {
            removeAdsLayout = (LinearLayout) view.findViewById(R.id.fragment_upgrade_remove_ads_upgraded_layout);
            removeAdsButton = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_remove_ads_button);
            removeAdsButton.setOnClickListener(new RemoveAdsClick(this));
        }
    }

    /**
     * Support buttons are always bound, because they have no PurchasePrefs flag and no upgraded
     * state.
     */
    private void setupSupportButtons(View view) {
        TextViewWithImage supportButton2000 = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_support_2000);
        TextViewWithImage supportButton5000 = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_support_5000);
        TextViewWithImage supportButton10000 = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_support_10000);
        TextViewWithImage supportButton20000 = (TextViewWithImage) view.findViewById(R.id.fragment_upgrade_support_20000);
        supportButton2000.setOnClickListener(new Support2000Click(this));
        supportButton5000.setOnClickListener(new Support5000Click(this));
        supportButton10000.setOnClickListener(new Support10000Click(this));
        supportButton20000.setOnClickListener(new Support20000Click(this));
    }

    /**
     * Reports a completed purchase to the server as a one-shot POST. The bare
     * AsyncHttpResponseHandler does nothing with success or failure, so nothing here retries a
     * lost report.
     */
    void sendPurchaseRequest(String sku) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The value is in milliseconds, so 60000 allows one minute.
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("device_id", DeviceRegistrar.getDeviceId((Context) activity));
        params.put("sku", sku);
        // The key signs the device id followed directly by the SKU, with no separator. For the
        // gold tier the signed input is the device id immediately followed by "etiket_gold".
        params.put("key", AppUtils.signRequest(DeviceRegistrar.getDeviceId((Context) activity) + sku));
        client.post("http://api.example/version1/purchases.php", params, new AsyncHttpResponseHandler());
    }

    final void refreshViews() {
        // Gold takes precedence. A gold owner also sees the silver section marked as upgraded with
        // the gold_upgraded text, and the silver check runs only when gold does not apply.
        if (PurchasePrefs.isPurchaseGoldStatus(activity) && LicenseStore.isGold(activity)) {
            goldLayout.setVisibility(View.VISIBLE);
            goldButton.setVisibility(View.GONE);
            silverLayout.setVisibility(View.VISIBLE);
            silverButton.setVisibility(View.GONE);
            silverText.setText(getResources().getString(R.string.gold_upgraded));
        } else if (PurchasePrefs.isPurchaseSilverStatus(activity) && LicenseStore.isSilver(activity)) {
            silverLayout.setVisibility(View.VISIBLE);
            silverButton.setVisibility(View.GONE);
            silverText.setText(getResources().getString(R.string.silver_upgraded));
        }
        // Ad removal is checked independently of the tiers, so it can show as upgraded alongside
        // gold or silver.
        if (PurchasePrefs.isRemoveAdsStatus(activity) && LicenseStore.isAdvertisement(activity)) {
            removeAdsLayout.setVisibility(View.VISIBLE);
            removeAdsButton.setVisibility(View.GONE);
        }
    }

}
