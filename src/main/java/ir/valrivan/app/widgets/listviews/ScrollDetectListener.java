/*
 * Callbacks fired when the first visible list row moves up or down.
 */
package ir.valrivan.app.widgets.listviews;

public interface ScrollDetectListener {
	public void onScrollUp();
	public void onScrollDown();
}
