// Stand-in for HListView's AbsHListView (it.sephiroth.android.library.widget): lays the adapter's
// views out in one horizontal row (all of them, no recycling) and reports clicks on them with their
// adapter positions. MultiChoiceModeWrapper uses mChoiceActionMode, clearChoices(), mDataChanged
// (the row is rebuilt from the adapter at the next layout) and rememberSyncState() (remember the
// scroll position to restore after that rebuild). No choice mode is supported, so nothing is ever
// checked.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView {

    public ActionMode mChoiceActionMode;
    public boolean mDataChanged;

    private final LinearLayout row;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };
    private ListAdapter adapter;
    private int syncScrollX = -1;

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        mDataChanged = true;
        requestLayout();
    }

    // Nothing is ever checked here, so there is nothing to clear.
    public void clearChoices() {
    }

    /**
     * Always 0 here, unlike HListView, which returns the number of checked items when a choice
     * mode is on.
     */
    public int getCheckedItemCount() {
        return 0;
    }

    public void rememberSyncState() {
        // Keeps only the pixel scroll offset, restored once at the next layout, whereas HListView
        // records the first visible item's position and offset.
        syncScrollX = getScrollX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillRow();
            mDataChanged = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (syncScrollX >= 0) {
            scrollTo(syncScrollX, 0);
            syncScrollX = -1;
        }
    }

    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            // This replaces any click listener the item view already had, whereas HListView
            // detects item taps in its own touch handling.
            item.setOnClickListener(new ItemClickListener(i));
            row.addView(item);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AbsHListView.this, view, position, adapter.getItemId(position));
            }
        }
    }
}
