package ir.valrivan.app.dashboard;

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
        owner.activity.setResult(0, intent);
        owner.activity.finish();
    }
}
