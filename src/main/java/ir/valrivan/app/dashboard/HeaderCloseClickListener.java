/*
 * Closes the details activity when the header name is tapped. It returns RESULT_CANCELED with the
 * current Header in the result intent under the key header.
 */
package ir.valrivan.app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class HeaderCloseClickListener implements View.OnClickListener {
    final DetailsFragment owner;

    HeaderCloseClickListener(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("header", owner.header);
        owner.activity.setResult(Activity.RESULT_CANCELED, intent);
        owner.activity.finish();
    }
}
