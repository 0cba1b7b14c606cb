/*
 * Per-row click handler: it starts an ACTION_VIEW intent for the message's url from the adapter's
 * activity, and the system picks the app that handles the link.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valrivan.app.objects.Message;

/**
 * Opens the message's link. The row is only shown, and so only clickable, when the url is not
 * empty.
 */
class UrlClickListener implements View.OnClickListener
{

	final Message item;
	final MessageListAdapter adapter;

	UrlClickListener(MessageListAdapter adapter, Message item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
	}
}
