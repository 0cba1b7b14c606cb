/*
 * Checks the upgrade dialog that appears when the server reports a newer version code than the
 * installed one. The installed version is lowered through the shadow package manager before
 * startMain, and the dialog is then found by its message text among the shown dialogs.
 * checkUpgrade is also called directly with hand-written JSON replies to cover the forced,
 * incomplete and non-JSON cases.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UpgradeCheckerTest extends AppTest {
    private static final String MESSAGE = "نسخه جدید برنامه با امکانات بیشتر آماده است.";

    /**
     * Returns the first still-showing dialog whose texts include MESSAGE, or null. Dismissed
     * dialogs stay in the shadow's list, hence the isShowing check.
     */
    private static Dialog upgradeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(MESSAGE)) return d;
        return null;
    }

    @Test
    public void newerServerVersionShowsUpgradeDialog() {
        // the server offers version 1; the installed app is made older than that
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed version code to 0 makes the server's version 1 newer, so the check
        // at start shows the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        MainActivity activity = startMain();
        // The check follows a server reply, so the dialog appears asynchronously and must be
        // waited for.
        waitUntil(() -> upgradeDialog() != null);
        Dialog dialog = upgradeDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("دریافت نسخه جدید"));
        assertTrue(shadowOf(dialog).isCancelable());
        // The button starts a view intent for the download address the server sent.
        dialog.findViewById(R.id.dialog_simple_message_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/download", view.getDataString());
    }

    @Test
    public void upgradeRules() {
        MainActivity activity = startMain();
        // the same version as installed: no dialog
        waitUntil(() -> ((BaseApplication) activity.getApplication()).searchSettings.imageList.size() == 2);
        settle();
        assertNull(upgradeDialog());
        // a forced upgrade without download cannot be cancelled and has no button
        UpgradeChecker.checkUpgrade(activity, "{\"UPGRADE_VERSION_CODE\":12,\"UPGRADE_FORCE_UPGRADE\":\"true\",\"UPGRADE_DOWNLOAD\":\"false\","
                + "\"UPGRADE_DOWNLOAD_BUTTON_TITLE\":\"\",\"UPGRADE_DOWNLOAD_BUTTON_ICON\":\"\",\"UPGRADE_DOWNLOAD_URL\":\"\",\"UPGRADE_MESSAGE\":\"" + MESSAGE + "\"}");
        // Here checkUpgrade shows the dialog at once, so no wait is needed. Version 12 is above
        // the installed code.
        Dialog forced = upgradeDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.findViewById(R.id.dialog_simple_message_button).isShown());
        // Dismissing the dialog keeps upgradeDialog from finding it in the checks below.
        forced.dismiss();
        // a reply missing an upgrade field, or not JSON, shows nothing
        UpgradeChecker.checkUpgrade(activity, "{\"UPGRADE_VERSION_CODE\":12,\"UPGRADE_MESSAGE\":\"" + MESSAGE + "\"}");
        // Neither call may show a dialog or throw: one reply lacks the force and download fields,
        // and the other is a plain string.
        UpgradeChecker.checkUpgrade(activity, "Failed");
        assertNull(upgradeDialog());
    }
}
