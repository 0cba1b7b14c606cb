/*
 * Carries one message row between parsing and display. Text fields keep the server's strings;
 * voteEnable and votesDifference are typed and start as false and 0.
 */
package ir.valrivan.app.objects;

/**
 * One message element of the server's message list (MessagesFragment.parseMessages) or of the
 * last-message check. Plain holder; the fields stay at their defaults until they are assigned.
 */
public class Message {
	public String id;
	public String title;
	public String description;
	public String type;
	public String categoryId;
	public String categoryTitle;
	// The category's access type ("gold", "silver" or other), checked with ContentHelper.canAccess.
	public String categoryType;
	public String url;
	public String urlTitle;
	public String createdTime;
	public boolean voteEnable;
	public int votesDifference;
	public String numberOfVotes;

}
