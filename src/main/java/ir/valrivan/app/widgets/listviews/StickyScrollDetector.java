/*
 * Scroll listener owned by the sticky-header list: each event goes to the client listener, and the
 * first visible row then feeds a direction check when a direction listener is set.
 */
package ir.valrivan.app.widgets.listviews;

import android.view.View;
import android.widget.AbsListView;

class StickyScrollDetector implements AbsListView.OnScrollListener {
	
	final StickyListViewWithDetectScrolling owner;
	
	private int lastFirstVisible;
	private int lastChildTop;
	
	StickyScrollDetector(StickyListViewWithDetectScrolling owner) {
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
			// The client listener hears each event before any up or down callback.
			owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	    }
		if (owner.detectScrollListener != null) {
			checkScrollDirection(view, firstVisibleItem);
	    }
		
	}
	
	private void checkScrollDirection(AbsListView view, int firstVisibleItem) {
        View topChild = view.getChildAt(0);
        final int childTop = topChild == null ? 0 : topChild.getTop();
        // Direction is reported once per event in which the top row index changes: a jump from 7
        // to 9 fires one down, not two.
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
