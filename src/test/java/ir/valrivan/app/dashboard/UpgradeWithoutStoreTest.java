/*
 * Under Robolectric, with withStore() overridden to false, opens the upgrade screen from the main
 * activity and presses its gold button. It checks that no purchase is made and that a dialog
 * offering the store is shown instead. The dialog's button must then start a VIEW intent for the
 * store's download link.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.license.LicenseStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpgradeWithoutStoreTest extends AppTest {
    @Override
    protected boolean withStore() {
        return false;
    }

    /** With no store installed a purchase offers to install it. */
    @Test
    public void purchaseWithoutStoreOffersTheStore() {
        MainActivity activity = startMain();
        UpgradeFragmentTest.openUpgrade(activity).findViewById(R.id.fragment_upgrade_gold_button).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("دریافت کافه بازار"));
        // No gold license may be recorded while the store is missing.
        assertFalse(LicenseStore.isGold(activity));

        dialog.findViewById(R.id.dialog_simple_message_button).performClick();
        // Robolectric records the intents an activity starts instead of launching them, and this
        // call takes the next one.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://getbazaar.com/download/bazaar.apk", download.getDataString());
    }
}
