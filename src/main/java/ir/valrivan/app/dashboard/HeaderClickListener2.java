package ir.valrivan.app.dashboard;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener2 implements se.emilsjolander.stickylistheaders.v {
    final HeadersFragment fragment;

    HeaderClickListener2(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(StickyListHeadersListView listView, View view, int itemPosition, long headerId, boolean currentlySticky) {
        // Picks one of two list calls for the tapped header, depending on its current state. The
        // adapter is then notified so the rows are redrawn.
        if (fragment.listView.isHeaderCollapsed(headerId)) {
            fragment.listView.a(headerId);
        } else {
            fragment.listView.b(headerId);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
