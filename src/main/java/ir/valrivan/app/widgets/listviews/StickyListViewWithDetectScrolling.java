/*
 * Extends the sticky-header list so a direction-detecting scroll listener is installed in every
 * constructor, with client scroll listeners kept in package-private fields that the detector
 * forwards to. It also acts as a pull-to-refresh view delegate.
 */
package ir.valrivan.app.widgets.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class StickyListViewWithDetectScrolling extends
		StickyListHeadersListView implements ViewDelegate {
	
	AbsListView.OnScrollListener scrollListener;
	ScrollDetectListener detectScrollListener;

	public StickyListViewWithDetectScrolling(Context context) {
		super(context);
		setup(context, null, null);
	}

	public StickyListViewWithDetectScrolling(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs, null);
	}

	public StickyListViewWithDetectScrolling(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(context, attrs, defStyleAttr);
	}

	private void setup(Context context, AttributeSet attrs,
			Integer defStyleAttr) {
		installScrollListener();
	}

	/**
	 * Calls the superclass setter directly; the override below would only store the detector as a
	 * client listener and no scroll events would reach it.
	 */
	private void installScrollListener() {
		super.setOnScrollListener(new StickyScrollDetector(this));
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
		final int top = firstChild == null ? 0 : firstChild.getTop();
		// Both conditions are needed: row 0 partly scrolled off gives a negative top and blocks
		// the pull.
		return getFirstVisiblePosition() == 0 && top >= 0;
	}
}
