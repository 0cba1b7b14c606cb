/*
 * Shares an item as plain text: a tap logs the share to analytics, then sends the title, a blank
 * line, the row's description and a fixed signature line through the system chooser.
 */
package ir.valrivan.app.adapters.itemlist;

import android.content.Intent;
import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.objects.Item;

class ShareClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Item item;
    /**
     * Description captured when the row was bound, so it reflects the item as it was then.
     */
    final String text;

    ShareClickListener(ItemListAdapter adapter, Item item, String text) {
        this.adapter = adapter;
        this.item = item;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackShareItem(adapter.activity.getApplicationContext(), item.id, item.values[0]);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareText = item.values[0] + "\n\n" + text + "\n-\nارسال شده توسط اپلیکیشن اندروید نمونه";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "نمونه");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        adapter.activity.startActivity(Intent.createChooser(sendIntent, "به اشتراک گذاری"));
    }
}
