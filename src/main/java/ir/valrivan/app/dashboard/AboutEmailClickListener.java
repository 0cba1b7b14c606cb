/*
 * Opens an email composer with a fixed subject, addressed to the app's about address, when the
 * about screen's email item is clicked.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valrivan.app.R;

class AboutEmailClickListener implements View.OnClickListener
{
    final AboutFragment fragment;

    AboutEmailClickListener(AboutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // ACTION_SENDTO with a mailto URI limits the matching apps to email clients, and the
        // recipient comes from the about_email string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", fragment.getResources().getString(R.string.about_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "ایمیل از اپلیکیشن نمونه");
        // The chooser lets the user pick an email app each time.
        fragment.startActivity(Intent.createChooser(intent, "ارسال ایمیل"));
    }
}
