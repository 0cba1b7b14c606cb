/*
 * Shares the current item as plain text through the system chooser when the share button is
 * tapped, using the column text that showItem built for that item.
 */
package ir.valrivan.app.activities;

import android.content.Intent;
import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.objects.Item;

class ShareClickListener implements View.OnClickListener {

	final DetailsActivity activity;
	final Item item;
	final String shareText;

	ShareClickListener(DetailsActivity activity, Item item, String shareText) {
		this.activity = activity;
		this.item = item;
		this.shareText = shareText;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.trackShareItem(activity.getApplicationContext(), item.id, item.values[0]);

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The body is the title (column 0), a blank line, the column text, a line holding "-", and
		// then a fixed footer line.
		String bodyText = item.values[0] + "\n\n" + shareText + "\n-\n" + "ارسال شده توسط اپلیکیشن اندروید اتیکت";
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "اتیکت");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
		activity.startActivity(Intent.createChooser(shareIntent, "به اشتراک گذاری"));
	}
}
