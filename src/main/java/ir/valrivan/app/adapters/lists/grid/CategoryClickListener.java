/*
 * Click handler that MessageListAdapter attaches to a message's category label, opening a
 * HeadersFragment for that category through the adapter's activity.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.view.View;

import ir.valrivan.app.dashboard.HeadersFragment;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.objects.Message;

class CategoryClickListener implements View.OnClickListener
{

	final Message item;
	final MessageListAdapter adapter;

	CategoryClickListener(MessageListAdapter adapter, Message item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		// Access is decided from the category type at click time, not when the row was bound.
		final boolean canAccess = ContentHelper.canAccess(adapter.context, item.categoryType);
		adapter.activity.replaceFragment(HeadersFragment.newInstance(item.categoryTitle, item.categoryId, canAccess));
	}
}
