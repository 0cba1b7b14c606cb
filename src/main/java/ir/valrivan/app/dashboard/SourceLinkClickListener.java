/*
 * Opens the header's source URL with an ACTION_VIEW intent, and the system picks an app that
 * handles that link.
 */
package ir.valrivan.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SourceLinkClickListener implements View.OnClickListener {
    final DetailsFragment owner;

    SourceLinkClickListener(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(owner.header.sourceUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.startActivity(intent);
    }
}
