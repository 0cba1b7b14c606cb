/*
 * Extends the expandable sticky-header list so a direction-detecting scroll listener is installed
 * in every constructor and stays installed, since client scroll listeners are only stored in
 * package-private fields that the detector forwards to. It also acts as a pull-to-refresh view
 * delegate.
 */
package ir.valrivan.app.widgets.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class ExpandableStickyListViewWithDetectScrolling extends
		ExpandableStickyListHeadersListView implements ViewDelegate {
	
	AbsListView.OnScrollListener scrollListener;
	ScrollDetectListener detectScrollListener;

	public ExpandableStickyListViewWithDetectScrolling(Context context) {
		super(context);
		setup(context, null, null);
	}

	public ExpandableStickyListViewWithDetectScrolling(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs, null);
	}

	public ExpandableStickyListViewWithDetectScrolling(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(context, attrs, defStyleAttr);
	}

	private void setup(Context context, AttributeSet attrs,
			Integer defStyleAttr) {
		installScrollListener();
	}

	/**
	 * Goes to the superclass directly, since the override below would only store the detector as a
	 * client listener.
	 */
	private void installScrollListener() {
		super.setOnScrollListener(new ExpandableScrollDetector(this));
	}

	@Override 
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnDetectScrollListener(ScrollDetectListener listener) {
		this.detectScrollListener = listener;
	}


	// True when the list shows its first row and that row is not scrolled above the top edge.
	@Override
	public boolean isReadyForPull(View view, float v, float v1) {
		View firstChild = getListChildAt(0);
		// With no child, as in an empty list, top falls back to 0 so a pull is allowed; a first
		// row at top -12 blocks it.
		final int top = firstChild == null ? 0 : firstChild.getTop();
		return getFirstVisiblePosition() == 0 && top >= 0;
	}
}
