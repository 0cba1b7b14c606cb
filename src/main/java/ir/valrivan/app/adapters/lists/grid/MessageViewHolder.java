/*
 * Holds the views of one message row so MessageListAdapter looks them up once at inflation; the
 * vote listeners also receive it to update the buttons.
 */
package ir.valrivan.app.adapters.lists.grid;

import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

class MessageViewHolder {
	PersianTextView titleView;
	PersianTextView descriptionView;
	PersianTextView timeView;
	PersianTextView votesCountView;
	PersianTextView votesDifferenceView;
	OnOffButton upVoteButton;
	OnOffButton downVoteButton;
	TextViewWithImage urlView;
	TextViewWithImage categoryView;
}
