/*
 * Opens a fixed Twitter profile through an ACTION_VIEW intent started from the fragment's host
 * activity; the system chooses the browser or app that shows it.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TwitterClick implements View.OnClickListener {

    private final AboutFragment aboutFragment;

    TwitterClick(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View view) {
        String url = "https://twitter.com/sample_account";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        aboutFragment.getActivity().startActivity(i);
    }

}
