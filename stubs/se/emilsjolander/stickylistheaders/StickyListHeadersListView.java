// Stand-in for StickyListHeaders' StickyListHeadersListView (se.emilsjolander.stickylistheaders):
// a FrameLayout holding a platform ListView whose rows show the adapter's header view above the
// first item of each group (where the header id changes), then the item. Item clicks report the
// adapter's positions; header clicks go to the OnHeaderClickListener. Headers scroll with their rows.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {

    // Told when a group's header view is clicked.
    public interface OnHeaderClickListener {

        void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    final ListView list;
    HeaderRowsAdapter rows;
    OnHeaderClickListener headerClickListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ListView(context);
        addView(list, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // A null adapter fails here when the observer is registered on it, unlike the library,
        // which accepts null and clears the list.
        rows = new HeaderRowsAdapter(this, adapter);
        list.setAdapter(rows);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        list.setOnScrollListener(listener);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public void addFooterView(View footer) {
        list.addFooterView(footer);
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    // The list's child at that index among those laid out, or null.
    public View getListChildAt(int index) {
        return list.getChildAt(index);
    }

    // Whether the items of this group are left out of their rows (see the expandable subclass).
    boolean hidesItemsOf(long headerId) {
        return false;
    }
}
