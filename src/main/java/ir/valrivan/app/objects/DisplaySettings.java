package ir.valrivan.app.objects;

/**
 * Starts with noMorePages and showUpdateTime, without stickyHeaders, at zero items per category;
 * nothing links stickyHeaders to showUpdateTime.
 */
public class DisplaySettings {
	public int itemsPerCategory = 0;
	public boolean noMorePages = true;
	public boolean stickyHeaders = false;
	public boolean showUpdateTime = true;

}
