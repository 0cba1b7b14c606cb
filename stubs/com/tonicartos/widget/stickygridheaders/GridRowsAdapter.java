// Part of the StickyGridHeaders stand-in (com.tonicartos.widget.stickygridheaders): the adapter
// the GridView gets. Each group starts a new row: a header cell (the group's header view drawn
// across the grid) and empty fillers for the rest of that row; then the group's items, the last
// row padded with fillers. Fillers take the height of the cell made just before them in the row,
// since the grid starts its next row below a row's last cell.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.Arrays;

class GridRowsAdapter extends BaseAdapter {

    private static final int ITEM = 0;
    private static final int HEADER = 1;
    private static final int FILLER = 2;

    final StickyGridHeadersGridView grid;
    final StickyGridHeadersSimpleAdapter adapter;
    int columns;
    private int size;
    private int[] kinds = new int[0];
    private int[] positions = new int[0];
    // the last header cell or item view handed out; the fillers after it match its height
    private View rowLeader;

    GridRowsAdapter(StickyGridHeadersGridView grid, StickyGridHeadersSimpleAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
        rebuild();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        });
    }

    void rebuild() {
        columns = Math.max(1, grid.getNumColumns());
        size = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                while (size % columns != 0) {
                    add(FILLER, i - 1);
                }
                add(HEADER, i);
                for (int c = 1; c < columns; c++) {
                    add(FILLER, i);
                }
            }
            add(ITEM, i);
        }
    }

    private void add(int kind, int position) {
        if (size == kinds.length) {
            kinds = Arrays.copyOf(kinds, size * 2 + 16);
            positions = Arrays.copyOf(positions, size * 2 + 16);
        }
        kinds[size] = kind;
        positions[size] = position;
        size++;
    }

    int adapterPosition(int position) {
        return positions[position];
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return kinds[position] == ITEM ? adapter.getItem(positions[position]) : null;
    }

    @Override
    public long getItemId(int position) {
        return kinds[position] == ITEM ? adapter.getItemId(positions[position]) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (kinds[position] == ITEM) {
            return adapter.getItemViewType(positions[position]);
        }
        return adapter.getViewTypeCount() + kinds[position] - 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return kinds[position] == ITEM && adapter.isEnabled(positions[position]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kinds[position] == ITEM) {
            rowLeader = adapter.getView(positions[position], convertView, parent);
            return rowLeader;
        }
        if (kinds[position] == HEADER) {
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = adapter.getHeaderView(positions[position], old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            cell.forceLayout();
            rowLeader = cell;
            return cell;
        }
        Filler filler = convertView instanceof Filler ? (Filler) convertView : new Filler(parent.getContext());
        filler.leader = rowLeader;
        filler.forceLayout();
        return filler;
    }

    // Holds a header view; is one cell wide but lays the header out across the grid.
    class HeaderCell extends FrameLayout {

        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        private int headerWidth(int cellWidthSpec) {
            int width = grid.getMeasuredWidth() > 0 ? grid.getMeasuredWidth() : MeasureSpec.getSize(cellWidthSpec);
            if (!grid.headersIgnorePadding) {
                width -= grid.getPaddingLeft() + grid.getPaddingRight();
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (getChildCount() > 0) {
                View header = getChildAt(0);
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                header.measure(MeasureSpec.makeMeasureSpec(headerWidth(widthMeasureSpec), MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
                height = header.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() > 0) {
                View header = getChildAt(0);
                int x = (grid.headersIgnorePadding ? 0 : grid.getPaddingLeft()) - left;
                header.layout(x, 0, x + header.getMeasuredWidth(), header.getMeasuredHeight());
            }
        }
    }

    // Empty cell as tall as the cell made before it in its row.
    static class Filler extends View {
        View leader;

        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), leader == null ? 0 : leader.getMeasuredHeight());
        }
    }
}
