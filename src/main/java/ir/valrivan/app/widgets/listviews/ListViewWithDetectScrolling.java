/*
 * A standard list view that installs its own direction detector in each constructor and keeps it
 * installed, storing any client scroll listener for the detector to forward events to.
 */
package ir.valrivan.app.widgets.listviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewWithDetectScrolling extends ListView {
	
	AbsListView.OnScrollListener scrollListener;
	ScrollDetectListener detectScrollListener;

	public ListViewWithDetectScrolling(Context context) {
		super(context);
		setup(context, null, null);
	}

	public ListViewWithDetectScrolling(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs, null);
	}

	public ListViewWithDetectScrolling(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(context, attrs, defStyleAttr);
	}

	private void setup(Context context, AttributeSet attrs,
			Integer defStyleAttr) {
		installScrollListener();
	}

	private void installScrollListener() {
		super.setOnScrollListener(new ListViewScrollDetector(this));
	}

	/**
	 * Storing rather than passing to the superclass keeps the detector as the real listener; a
	 * null argument just stops forwarding.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnDetectScrollListener(ScrollDetectListener listener) {
		this.detectScrollListener = listener;
	}
}
