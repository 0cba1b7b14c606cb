/*
 * Checks that each guide dialog appears only once, and does so by reading the dialogs that the
 * Robolectric shadow records as shown. The helper next walks that recorded list in order using the
 * counter seen, so each call takes exactly one new dialog. It reads the dialog's text, answers or
 * cancels it, and drains the main looper so that any dialog it leads to is already recorded before
 * the next call. The test starts MainActivity several times and pulls the guides one by one,
 * expecting null once none is left.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuideDialogsTest extends AppTest {
    /**
     * Index in the shown-dialog list of the first dialog not yet read. It only grows, so a dialog
     * is never returned twice.
     */
    private int seen;

    /** The next dialog shown since the last call (null if none), after pressing its OK or No. */
    private String next(boolean cancel) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        if (shown.size() == seen) return null;
        Dialog dialog = shown.get(seen++);
        // Joins the texts of all the dialog's views with a bar, so callers can look for a phrase
        // with contains.
        String text = String.join("|", texts(dialog.getWindow().getDecorView()));
        View ok = dialog.findViewById(R.id.guide_ok_button);
        // Guide dialogs have their own OK button, while plain message dialogs fall back to the
        // shared message button id.
        if (ok == null) ok = dialog.findViewById(R.id.dialog_simple_message_button);
        // Cancelling leaves the guide unseen, unlike OK. AlertDialogs are answered with their
        // negative button rather than OK.
        if (cancel) dialog.cancel();
        else if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        else ok.performClick();
        // Idling the main looper runs the work posted by the click, so a following guide is
        // already in the shown list.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void eachGuideShowsOnce() {
        MainActivity activity = startMain();
        // tabs -> menu -> categories; cancelling the tabs guide still leads on but keeps it unseen
        assertTrue(next(true).contains("زبانه‌ها"));
        assertTrue(next(false).contains("منوی اصلی"));
        assertTrue(next(false).contains("منوی دوم"));
        // After the three chained guides, nothing more is shown.
        assertNull(next(false));
        // A second start shows only the tabs guide, since it was cancelled rather than confirmed.
        // A third start shows nothing.
        startMain();
        assertTrue(next(false).contains("زبانه‌ها"));
        assertNull(next(false));
        startMain();
        assertNull(next(false));
        // the other guides, once confirmed
        for (Runnable guide : new Runnable[]{() -> GuideDialogs.showDetailsGuide(activity), () -> GuideDialogs.showFlagGuide(activity),
                () -> GuideDialogs.showFavoriteGuide(activity), () -> GuideDialogs.showSortPrompt(activity, "قیمت")}) {
            // The first run shows a dialog, which is confirmed with OK; the second run must show
            // none.
            guide.run();
            assertNotNull(next(false));
            guide.run();
            assertNull(next(false));
        }
        // except the see-favourites hint, which repeats
        GuideDialogs.showSeeFavoriteGuide(activity);
        GuideDialogs.showSeeFavoriteGuide(activity);
        assertNotNull(next(false));
        assertNotNull(next(false));
    }
}
