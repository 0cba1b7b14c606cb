/*
 * Waits until the server's ad settings reach the application, then feeds the response handler two
 * replies by hand. For each reply it checks which stored values change.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.SearchSettings;

import org.junit.Test;

public class AdvertisementResponseHandlerTest extends AppTest {

    /** A "Failed" reply changes nothing; one missing an ad key keeps the saved ad settings but still stores the offers. */
    @Test
    public void failedOrIncompleteJsonKeepsTheSavedAdSettings() {
        MainActivity main = startMain();
        BaseApplication app = (BaseApplication) main.getApplication();
        waitUntil(() -> "ON_BOTH_MY_ADVERTISEMENT_FIRST".equals(app.searchSettings.status));
        SearchSettings saved = app.searchSettings;
        AdvertisementResponseHandler handler = new AdvertisementResponseHandler(main);

        // After "Failed" the same SearchSettings object remains, and the gold purchase status
        // stays true from the server's answer at start.
        handler.onSuccess("Failed");
        assertSame(saved, app.searchSettings);
        assertTrue(PurchasePrefs.isPurchaseGoldStatus(main));

        // This reply sets ADVERTISEMENT_STATUS to OFF but lacks other ad keys. The ad settings in
        // memory and in storage therefore keep ON_BOTH, while the purchase fields in the same
        // reply are still stored.
        handler.onSuccess("{\"ADVERTISEMENT_STATUS\":\"OFF\",\"PURCHASE_GOLD_CONTENT\":\"بسته\",\"PURCHASE_GOLD_STATUS\":false,"
                + "\"PURCHASE_SILVER_CONTENT\":\"\",\"PURCHASE_SILVER_STATUS\":false,"
                + "\"PURCHASE_REMOVE_ADVERTISEMENT_STATUS\":false,\"UPGRADE_EXTRA_CONTENT\":\"\"}");
        assertSame(saved, app.searchSettings);
        assertEquals("ON_BOTH_MY_ADVERTISEMENT_FIRST", AdvertisementManager.loadAdvertisement(main).status);
        assertEquals("بسته", PurchasePrefs.getPurchaseGoldContent(main));
        assertFalse(PurchasePrefs.isPurchaseGoldStatus(main));
    }
}
