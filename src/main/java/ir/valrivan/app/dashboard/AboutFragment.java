/*
 * Shows the about screen: the version name, a contact form, and buttons for email, rating, a
 * social account and terms of use. onCreateView gives each button a listener that receives this
 * fragment. showTermsDialog and sendContactMessage are package-visible, so those listeners in this
 * package can reach them. sendContactMessage posts the form with the device id and a request
 * signature, and hands a progress dialog to the response handler.
 */
package ir.valrivan.app.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.widgets.PersianEditText;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

public class AboutFragment extends BaseFragment {

    /**
     * The only argument passed is a fixed screen title, stored under the "title" key.
     */
    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();

        args.putString("title", "\u062f\u0631\u0628\u0627\u0631\u0647");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        setupToolbar(false, true);
        // Logs a screen view named "About" every time the view is created.
        AnalyticsTracker.trackScreen(getActivity().getApplicationContext(),
                "About");

        ((PersianTextView) view
                .findViewById(R.id.fragment_about_version_name))
                .setText("\u0646\u0633\u062e\u0647 "
                        + AppUtils
                        .toPersianDigits(AppUtils.getVersionName(activity)));

        final PersianEditText subject = (PersianEditText) view.findViewById(R.id.fragment_about_contact_subject);
        final PersianEditText email = (PersianEditText) view.findViewById(R.id.fragment_about_contact_email);

        final PersianEditText message = (PersianEditText) view.findViewById(R.id.fragment_about_contact_message);

        TextViewWithImage sendButton = (TextViewWithImage) view.findViewById(R.id.fragment_about_send_message);

        // The field views themselves are handed over, not their text. The argument order here is
        // subject, message, email, which differs from sendContactMessage's subject, email,
        // message.
        sendButton.setOnClickListener(new FormSubmitListener(this, subject, message, email));

        view.findViewById(R.id.fragment_about_information).setOnClickListener(new AboutEmailClickListener(this));

        TextViewWithImage rateButton = (TextViewWithImage) view.findViewById(R.id.fragment_about_cafe_bazaar);

        rateButton.setOnClickListener(new RateAppClick(this));

        TextViewWithImage twitterButton = (TextViewWithImage) view.findViewById(R.id.fragment_about_twitter);

        twitterButton.setTitle("@SampleHandle");
        twitterButton.setOnClickListener(new TwitterClick(this));

        TextViewWithImage termsOfUseButton = (TextViewWithImage) view.findViewById(R.id.fragment_about_term_of_uses);

        termsOfUseButton.setOnClickListener(new BackClick(this));

        return view;
    }

    /**
     * Builds a cancelable dialog with no title from the simple message layout, shows the terms
     * text, and wires its close button to DismissClick.
     */
    final void showTermsDialog() {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_simple_message);
        dialog.setCancelable(true);
        AppUtils.fitDialogToContent(dialog);
        PersianTextView content = (PersianTextView) dialog.findViewById(R.id.dialog_simple_message_text);
        content.setText(
                activity.getResources().getString(R.string.about_term_of_use)
        );

        TextViewWithImage closeDialogButton = (TextViewWithImage) dialog.findViewById(R.id.dialog_simple_message_button);
        closeDialogButton.setTitle(
                activity.getResources().getString(R.string.guide_ok_button)
        );
        closeDialogButton.setIcon("\uf00c");

        closeDialogButton.setOnClickListener(new DismissClick(this, dialog));


        dialog.show();
    }

    void sendContactMessage(String subject,
            String email, String message) {

        // Offline, no request is attempted: the user sees the request_failed toast and no progress
        // dialog appears.
        if (!AppUtils.isNetworkConnected(activity)) {

            activity.showToast(getResources().getString(
                    R.string.request_failed));
        } else {

            // This dialog goes only to SendMessageHandler; nothing in this method dismisses it.
            final Dialog dialog = ContentHelper.showProgressDialog(activity);

            AsyncHttpClient httpClient = new AsyncHttpClient();

            // 60000 ms gives a one-minute timeout for this request.
            httpClient.setTimeout(60000);

            RequestParams params = new RequestParams();

            params.put("device_id",
                    DeviceRegistrar.getDeviceId(activity));

            params.put("subject", subject);
            params.put("email", email);
            params.put("message", message);

            // request signature over the device id and all form fields
            params.put(
                    "key",
                    AppUtils.signRequest(DeviceRegistrar
                            .getDeviceId(activity)
                            + subject + email + message)
            );

            // The post is asynchronous: this method returns at once, and the outcome arrives in
            // SendMessageHandler.
            httpClient
                    .post("https://backend.example/version1/send_message.php",
                            params, new SendMessageHandler(this, dialog));
        }
    }
}
