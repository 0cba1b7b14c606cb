package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;

import android.view.View;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.PurchasePrefs;
import ir.valrivan.app.license.LicenseStore;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpgradeFragmentTest extends AppTest {
    static View openUpgrade(MainActivity activity) {
        // The screen is only opened once PurchasePrefs reports the gold purchase status, so that
        // the offers it shows are ready.
        waitUntil(() -> PurchasePrefs.isPurchaseGoldStatus(activity));
        activity.replaceFragment(UpgradeFragment.newInstance());
        settle();
        return activity.getFragmentManager().findFragmentById(R.id.main_layout).getView();
    }

    /** The packages list of a details button, once loaded. */
    static List<String> packageList(MainActivity activity, View upgrade, int button) {
        upgrade.findViewById(button).performClick();
        // The details screen fills in asynchronously, so the wait ends only when the dashboard
        // list is visible and includes the "ارز" row that both packages list.
        waitUntil(() -> {
            View v = activity.getFragmentManager().findFragmentById(R.id.main_layout).getView();
            return v.findViewById(R.id.dashboard_list_view).isShown() && texts(v).contains("ارز");
        });
        // The view is looked up again because the click replaced the fragment in the main layout.
        return texts(activity.getFragmentManager().findFragmentById(R.id.main_layout).getView());
    }

    /** The server's offers, an unpaid purchase through the store stand-in, the packages' lists. */
    @Test
    public void offersPurchaseFailsUnpaidAndPackagesLoad() {
        MainActivity activity = startMain();
        View upgrade = openUpgrade(activity);
        List<String> shown = texts(upgrade);
        assertTrue(shown.contains("بسته طلایی: دسترسی به همه دسته‌ها، از جمله دسته‌های نقره‌ای."));
        assertTrue(shown.contains("بسته نقره‌ای: دسترسی به دسته‌های نقره‌ای."));
        assertTrue(shown.contains("با خرید هر بسته از ادامه کار برنامه حمایت می‌کنید."));
        assertTrue(upgrade.findViewById(R.id.fragment_upgrade_remove_ads_button).isShown());

        upgrade.findViewById(R.id.fragment_upgrade_gold_button).performClick();
        settle();
        // The failed purchase leaves every license flag unset and the gold button still on screen.
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseStore.isGold(activity) || LicenseStore.isSilver(activity) || LicenseStore.isAdvertisement(activity));
        assertTrue(upgrade.findViewById(R.id.fragment_upgrade_gold_button).isShown());

        List<String> gold = packageList(activity, upgrade, R.id.fragment_upgrade_gold_show_button);
        assertTrue(gold.containsAll(List.of("ارز", "لپ‌تاپ", "خودروی داخلی (IKCO)", "خودروی وارداتی")));
        assertFalse(gold.contains("موبایل"));

        activity.onBackPressed();
        settle();
        // Going back restores the upgrade fragment with a new view, so the old view reference
        // cannot be reused.
        View again = activity.getFragmentManager().findFragmentById(R.id.main_layout).getView();
        List<String> silver = packageList(activity, again, R.id.fragment_upgrade_silver_show_button_2);
        assertTrue(silver.containsAll(List.of("ارز", "خودروی داخلی (IKCO)")));
        assertFalse(silver.contains("لپ‌تاپ"));
    }
}
