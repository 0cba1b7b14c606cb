/*
 * Acts as the expandable sticky-header list's single real scroll listener, relaying each scroll
 * event to the owner's client listener and, when a direction listener is set, reporting changes of
 * the first visible row as up or down.
 */
package ir.valrivan.app.widgets.listviews;

import android.view.View;
import android.widget.AbsListView;

class ExpandableScrollDetector implements AbsListView.OnScrollListener {
	
	final ExpandableStickyListViewWithDetectScrolling owner;
	
	/**
	 * First visible row at the previous direction check; it defaults to 0, so a first check at row
	 * 3 reports down.
	 */
	private int lastFirstVisible;
	private int lastChildTop;
	
	ExpandableScrollDetector(ExpandableStickyListViewWithDetectScrolling owner) {
		this.owner=owner;
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.scrollListener != null) {
    	  owner.scrollListener.onScrollStateChanged(view, scrollState);
      }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	    }
		if (owner.detectScrollListener != null) {
			checkScrollDirection(view, firstVisibleItem);
	    }
		
	}
	
	private void checkScrollDirection(AbsListView view, int firstVisibleItem) {
        View topChild = view.getChildAt(0);
        final int childTop = topChild == null ? 0 : topChild.getTop();
        // Pixel movement inside the same top row fires nothing; going from row 5 to row 4 reports
        // up.
        if (firstVisibleItem != lastFirstVisible) {
            if (firstVisibleItem < lastFirstVisible) {
                owner.detectScrollListener.onScrollUp();
            }
            else {
                owner.detectScrollListener.onScrollDown();
            }
        }

        lastChildTop = childTop;
        lastFirstVisible = firstVisibleItem;
    }
}
