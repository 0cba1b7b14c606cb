package ir.valrivan.app.dashboard;

import android.app.Dialog;

import ir.valrivan.app.R;

class SendMessageHandler extends com.b.a.a.f {

    private final AboutFragment aboutFragment;
    private final Dialog dialog;

    SendMessageHandler(AboutFragment aboutFragment, Dialog dialog) {
        this.aboutFragment = aboutFragment;
        this.dialog = dialog;
    }

    @Override
    public void a(String content) {
        aboutFragment.activity.showToast(aboutFragment.getResources().getString(R.string.about_send_message_success));
        dialog.dismiss();
    }

    @Override
    public void a(Throwable error, String content) {
        aboutFragment.activity.showToast(aboutFragment.getResources().getString(R.string.request_failed));
        dialog.dismiss();
    }

}
