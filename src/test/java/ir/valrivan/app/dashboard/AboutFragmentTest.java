/*
 * Drives the about screen inside MainActivity: the contact form's validation and sending, then
 * each link's started intent, then the terms dialog. Views are taken from the fragment placed in
 * main_layout after replaceFragment and settle. Started intents are read in click order from the
 * activity shadow's queue, so each link click is followed by exactly one getNextStartedActivity.
 */
package ir.valrivan.app.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutFragmentTest extends AppTest {
    /** The form refuses a missing subject or message and sends a full one; the links open. */
    @Test
    public void contactFormAndLinks() {
        MainActivity activity = startMain();
        activity.replaceFragment(AboutFragment.newInstance());
        settle();
        View about = activity.getFragmentManager().findFragmentById(R.id.main_layout).getView();
        EditText subject = about.findViewById(R.id.fragment_about_contact_subject);
        EditText message = about.findViewById(R.id.fragment_about_contact_message);
        View send = about.findViewById(R.id.fragment_about_send_message);

        // Clears earlier toasts so the null check below sees only toasts from this form.
        ShadowToast.reset();
        send.performClick();
        // With both fields empty, only the subject is checked here, and it gets the error.
        assertNotNull(subject.getError());
        subject.setText("سلام");
        send.performClick();
        assertNotNull(message.getError());
        // Settling lets any pending send run. Still having no toast shows that nothing was sent
        // while the message was missing.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        message.setText("متن پیام");
        send.performClick();
        // The send goes through the server, so the success toast arrives later.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.about_send_message_success), ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.fragment_about_information).performClick();
        // The mail link is wrapped in a chooser. The SENDTO intent itself is the chooser's
        // EXTRA_INTENT, and the address is its data's scheme-specific part.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@app-server.example", mail.getData().getSchemeSpecificPart());
        about.findViewById(R.id.fragment_about_cafe_bazaar).performClick();
        // The rating link is aimed at the store app's package and points at this app's own package
        // name.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", rate.getPackage());
        assertEquals("bazaar://details?id=" + activity.getPackageName(), rate.getDataString());
        about.findViewById(R.id.fragment_about_twitter).performClick();
        assertEquals("https://twitter.com/sample_account", shadowOf(activity).getNextStartedActivity().getDataString());

        about.findViewById(R.id.fragment_about_term_of_uses).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(texts(terms.getWindow().getDecorView()).contains(activity.getString(R.string.about_term_of_use)));
        // The shared message button closes the terms dialog.
        terms.findViewById(R.id.dialog_simple_message_button).performClick();
        assertFalse(terms.isShowing());
    }
}
