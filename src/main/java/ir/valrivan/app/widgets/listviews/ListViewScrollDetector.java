/*
 * Scroll listener owned by the plain list view: it is the list's only real scroll listener, passes
 * each event on to the client listener first, then checks scroll direction if a direction listener
 * is set.
 */
package ir.valrivan.app.widgets.listviews;

import android.view.View;
import android.widget.AbsListView;

class ListViewScrollDetector implements AbsListView.OnScrollListener {
	
	final ListViewWithDetectScrolling owner;
	
	private int lastFirstVisible;
	private int lastChildTop;
	
	ListViewScrollDetector(ListViewWithDetectScrolling owner) {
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
		// State is updated only inside this check, so while no direction listener is set the last
		// row is not tracked, and the first check after attaching one compares against an older
		// value.
		if (owner.detectScrollListener != null) {
			checkScrollDirection(view, firstVisibleItem);
	    }
		
	}
	
	private void checkScrollDirection(AbsListView view, int firstVisibleItem) {
        View topChild = view.getChildAt(0);
        final int childTop = topChild == null ? 0 : topChild.getTop();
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
