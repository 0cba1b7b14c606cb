// Stand-in for StickyListHeaders' ExpandableStickyListHeadersListView
// (se.emilsjolander.stickylistheaders): the sticky-header list whose groups can be collapsed
// (items hidden, header kept) and expanded again by header id.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    private final HashSet<Long> collapsed = new HashSet<Long>();

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void expand(long headerId) {
        collapsed.remove(headerId);
        // Rows change at once with no animation, unlike the library, which animates items
        // collapsing and expanding.
        refreshRows();
    }

    public void collapse(long headerId) {
        collapsed.add(headerId);
        refreshRows();
    }

    public boolean isHeaderCollapsed(long headerId) {
        return collapsed.contains(headerId);
    }

    @Override
    boolean hidesItemsOf(long headerId) {
        return collapsed.contains(headerId);
    }

    private void refreshRows() {
        if (rows != null) {
            rows.notifyDataSetChanged();
        }
    }
}
