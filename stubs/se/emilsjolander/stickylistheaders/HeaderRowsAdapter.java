// Part of the StickyListHeaders stand-in (se.emilsjolander.stickylistheaders): the adapter the
// inner ListView gets. Row n holds the wrapped adapter's item n, with its group's header view on
// top when n starts a group (its header id differs from the one before). Positions, ids and view
// types are the wrapped adapter's own, so item clicks report its positions.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

class HeaderRowsAdapter extends BaseAdapter {

    final StickyListHeadersListView owner;
    final StickyListHeadersAdapter adapter;

    HeaderRowsAdapter(StickyListHeadersListView owner, StickyListHeadersAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());

        View item = adapter.getView(position, row.item, row);
        if (item != row.item) {
            if (row.item != null) {
                row.removeView(row.item);
            }
            row.addView(item);
            row.item = item;
        }

        final long headerId = adapter.getHeaderId(position);
        item.setVisibility(owner.hidesItemsOf(headerId) ? View.GONE : View.VISIBLE);

        if (position == 0 || adapter.getHeaderId(position - 1) != headerId) {
            final View header = adapter.getHeaderView(position, row.header, row);
            if (header != row.header) {
                if (row.header != null) {
                    row.removeView(row.header);
                }
                row.addView(header, 0);
                row.header = header;
            }
            header.setVisibility(View.VISIBLE);
            if (owner.headerClickListener != null) {
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (owner.headerClickListener != null) {
                            // currentlySticky is always false, as no header sticks here; the
                            // library passes true for a click on the header pinned at the top.
                            owner.headerClickListener.onHeaderClick(owner, header, position, headerId, false);
                        }
                    }
                });
            } else {
                header.setOnClickListener(null);
                header.setClickable(false);
            }
        } else if (row.header != null) {
            // kept for reuse when this row next starts a group
            row.header.setVisibility(View.GONE);
        }
        return row;
    }

    static class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
