// Stand-in for StickyGridHeaders' StickyGridHeadersGridView (com.tonicartos.widget.stickygridheaders):
// a platform GridView that starts each group (where the adapter's header id changes) on a new row
// headed by the group's header view across the grid's width. Item clicks report the adapter's
// positions. Headers scroll with the grid; none is pinned at the top.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class StickyGridHeadersGridView extends GridView {

    GridRowsAdapter rows;
    boolean headersIgnorePadding;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // a header view is wider than the cell that holds it
        setClipChildren(false);
    }

    /**
     * Only this overload wraps the adapter into header rows. A plain ListAdapter given to
     * setAdapter reaches GridView unwrapped, with no headers and rows left null. The library's
     * setAdapter(ListAdapter) wraps any adapter.
     */
    public void setAdapter(StickyGridHeadersSimpleAdapter adapter) {
        rows = new GridRowsAdapter(this, adapter);
        super.setAdapter(rows);
    }

    // Accepted and left unused: this stand-in pins no header, headers always scroll with the grid.
    public void setAreHeadersSticky(boolean sticky) {
    }

    // Accepted and left unused: with no pinned header there is nothing to draw translucent.
    public void setStickyHeaderIsTranscluent(boolean translucent) {
    }

    // true: header views span the grid's full width; false: only the width inside its padding
    public void setHeadersIgnorePadding(boolean ignorePadding) {
        headersIgnorePadding = ignorePadding;
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, rows == null ? position : rows.adapterPosition(position), id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the rows are laid out for a column count known only once the grid has measured
        if (rows != null && getNumColumns() > 0 && getNumColumns() != rows.columns) {
            rows.rebuild();
            rows.notifyDataSetChanged();
        }
    }
}
