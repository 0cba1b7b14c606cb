/*
 * Click handler for a message row's up-vote button, created on each bind by MessageListAdapter. It
 * acts only when a network connection is reported; otherwise it shows the request_failed string as
 * a toast.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.view.View;

import ir.valrivan.app.R;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Message;

class VoteUpListener implements View.OnClickListener
{

	final int[] voteState;
	final MessageViewHolder holder;
	final Message item;
	final MessageListAdapter adapter;

	VoteUpListener(MessageListAdapter adapter, int[] voteState, MessageViewHolder holder, Message item)
	{
		this.adapter = adapter;
		this.voteState = voteState;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		if (AppUtils.isNetworkConnected(adapter.context))
		{
			// A repeated up vote is ignored. Otherwise the shared state, the buttons, the stored
			// vote and the item's difference all change, and then a redraw shows the new count.
			if (voteState[0] != 1)
			{
				voteState[0] = 1;
				adapter.updateVoteButtons(holder, 1);
				adapter.voteHelper.setMessageVote(item.id, 1);
				item.votesDifference++;
				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			adapter.activity.showToast(adapter.activity.getResources().getString(R.string.request_failed));
		}

	}
}
