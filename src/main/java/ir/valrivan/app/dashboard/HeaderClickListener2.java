/*
 * Expands or collapses one section of the sticky list when its header is tapped. The toggle is
 * decided by the current collapsed state of that header id.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener2 implements se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener {
    final HeadersFragment fragment;

    HeaderClickListener2(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View view, int itemPosition, long headerId, boolean currentlySticky) {
        if (fragment.listView.isHeaderCollapsed(headerId)) {
            fragment.listView.expand(headerId);
        } else {
            fragment.listView.collapse(headerId);
        }
        // The adapter is refreshed after each toggle, so the list redraws the rows under the
        // changed header.
        fragment.adapter.notifyDataSetChanged();
    }
}
