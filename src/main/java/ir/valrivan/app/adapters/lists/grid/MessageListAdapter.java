/*
 * Binds a list of Message objects to an Android list and inserts an advertisement slot after every
 * adInterval messages. adsBefore and toMessageIndex map list positions to ad numbers and message
 * indexes. getItemViewType decides whether a position is an ad, whose view AdvertisementManager
 * builds, or a message, which is bound here through a MessageViewHolder. Vote, category and link
 * listeners call back into this adapter's fields and updateVoteButtons.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Message;
import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ArrayList messages;
	AppDatabase voteHelper;
	/**
	 * Read once from the application's search settings in the constructor; a value of 5 puts one
	 * ad row after each five message rows.
	 */
	private int adInterval;
	MainActivity activity;
	public static int messageViewType = 3;

	public MessageListAdapter(MainActivity activity,
			ArrayList messages) {
		this.context = activity.getApplicationContext();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = messages;
		this.voteHelper = new AppDatabase(activity);
		this.activity = activity;
		adInterval = ((BaseApplication)activity.getApplicationContext()).searchSettings.adInterval;
	}

	@Override
	public int getCount() {
		// Total rows are the messages plus one ad per full group. With adInterval 5 and 10
		// messages this gives 10 + 10/5 = 12 rows, with ads at positions 5 and 11.
		return messages.size()+messages.size()/adInterval;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

    // every (adInterval + 1)-th row is an advertisement slot
    @Override
    public int getItemViewType(int position)
    {
        return (position+1)%(adInterval+1)==0?AdvertisementManager.getAdvertisementType(context, adsBefore(position)):messageViewType;
    }

    @Override
    public int getViewTypeCount()
    {
        // Android requires every value from getItemViewType to lie in 0 to 3 here; message rows
        // use 3.
        return 4;
    }

	private int adsBefore(int position)
	{
		// Counts the ad slots at or before a position. With adInterval 5, position 5 gives 6/6 = 1
		// and position 11 gives 2, so each ad slot receives its own 1-based ad number.
		return (position+1)/(adInterval+1);
	}

	public int toMessageIndex(int position)
	{
		// Removes the ads that come before a message row. With adInterval 5, position 6 maps to 6
		// - 1 = 5, the sixth message.
		return position-adsBefore(position);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		MessageViewHolder holder;
        final int type = getItemViewType(i);
        // A type that AdvertisementManager does not recognise is bound as a message row.
        if(AdvertisementManager.isKnownType(type))
            view = AdvertisementManager.getViewForType(type, activity, adsBefore(i), view, viewGroup, false);
		else
		{

			if (view == null) {
				view = inflater.inflate(R.layout.item_message, viewGroup, false);
				holder = new MessageViewHolder();
				holder.titleView = (PersianTextView) view
						.findViewById(R.id.item_message_title);
				holder.descriptionView = (PersianTextView) view
						.findViewById(R.id.item_message_description);
				holder.timeView = (PersianTextView) view.findViewById(R.id.item_message_time);
				holder.upVoteButton = (OnOffButton) view
						.findViewById(R.id.item_message_plus);
				holder.downVoteButton = (OnOffButton) view
						.findViewById(R.id.item_message_minus);
				holder.votesCountView = (PersianTextView) view
						.findViewById(R.id.item_message_number_of_votes);
				holder.votesDifferenceView = (PersianTextView) view
						.findViewById(R.id.item_message_votes_difference);
				holder.categoryView = (TextViewWithImage) view.findViewById(R.id.item_message_category);
				holder.urlView = (TextViewWithImage) view.findViewById(R.id.item_message_url);
				view.setTag(holder);
			} else {
				holder = (MessageViewHolder) view.getTag();
			}
			final int messageIndex = toMessageIndex(i);
			final Message item = (Message) messages.get(messageIndex);

			holder.titleView.setText(item.title);
			holder.descriptionView.setText(item.description);
			holder.timeView.setText(item.createdTime);

			// Each optional part sets its visibility in both branches, because a recycled view may
			// still show the previous row's vote controls, category or link.
			if (item.voteEnable) {
				holder.upVoteButton.setVisibility(View.VISIBLE);
				holder.downVoteButton.setVisibility(View.VISIBLE);
				holder.votesCountView.setVisibility(View.VISIBLE);
				holder.votesDifferenceView.setVisibility(View.VISIBLE);

				holder.votesCountView.setText(item.numberOfVotes);
				holder.votesDifferenceView.setText(AppUtils.toPersianDigits(String.valueOf(item.votesDifference)));


				// A one-element array shared by both vote listeners of this bind, so a tap on
				// either sees the other's change; it is reloaded from the database on each bind.
				final int[] votes = {voteHelper.getMessageVoteStatus(item.id)};
				updateVoteButtons(holder, votes[0]);

				holder.upVoteButton.setOnClickListener(new VoteUpListener(this, votes, holder, item));

				holder.downVoteButton.setOnClickListener(new VoteDownListener(this, votes, holder, item));
			} else {
				holder.upVoteButton.setVisibility(View.GONE);
				holder.downVoteButton.setVisibility(View.GONE);
				holder.votesCountView.setVisibility(View.GONE);
				holder.votesDifferenceView.setVisibility(View.GONE);
			}

			// A category id of "0" hides the label; otherwise tapping the label opens that
			// category through CategoryClickListener.
			if (item.categoryId.equals("0"))
				holder.categoryView.setVisibility(View.GONE);
			else {
				holder.categoryView.setVisibility(View.VISIBLE);
				holder.categoryView.setTitle(item.categoryTitle);
				holder.categoryView.setOnClickListener(new CategoryClickListener(this, item));
			}

			if (item.url.equals(""))
				holder.urlView.setVisibility(View.GONE);
			else {
				holder.urlView.setVisibility(View.VISIBLE);
				holder.urlView.setTitle(item.urlTitle);
				holder.urlView.setOnClickListener(new UrlClickListener(this, item));
			}
		}

		return view;
	}

	public void setMessages(ArrayList messages)
	{
		// Replaces the list reference without copying; later addMessages calls append into this
		// same object.
		this.messages = messages;
		notifyDataSetChanged();
	}

	public void addMessages(ArrayList messages)
	{
		// Appends in place to the held list, which is the caller's own object from the constructor
		// or setMessages, so that caller sees the new items too.
		this.messages.addAll(messages);
		notifyDataSetChanged();
	}

	/**
	 * Shows the stored vote: 1 lights only the up button, -1 lights only the down button, and any
	 * other value, including 0, clears both.
	 */
	final void updateVoteButtons(MessageViewHolder holder, int vote) {
		if (vote == 1) {
			holder.upVoteButton.setStatus(true);
			holder.downVoteButton.setStatus(false);
		} else if (vote == -1) {
			holder.upVoteButton.setStatus(false);
			holder.downVoteButton.setStatus(true);
		} else {
			holder.upVoteButton.setStatus(false);
			holder.downVoteButton.setStatus(false);
		}

	}

}
