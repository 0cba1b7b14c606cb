/*
 * Response handler for a message sent from AboutFragment. On success or failure it shows the
 * matching toast and dismisses the dialog, so the dialog closes whatever the server answers. The
 * fragment must still be attached when the response arrives.
 */
package ir.valrivan.app.dashboard;

import android.app.Dialog;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.R;

class SendMessageHandler extends AsyncHttpResponseHandler {

    private final AboutFragment aboutFragment;
    private final Dialog dialog;

    SendMessageHandler(AboutFragment aboutFragment, Dialog dialog) {
        this.aboutFragment = aboutFragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String content) {
        aboutFragment.activity.showToast(aboutFragment.getResources().getString(R.string.about_send_message_success));
        dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        aboutFragment.activity.showToast(aboutFragment.getResources().getString(R.string.request_failed));
        dialog.dismiss();
    }

}
