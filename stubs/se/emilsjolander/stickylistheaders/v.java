// Stand-in for StickyListHeaders' StickyListHeadersListView.OnHeaderClickListener, under the
// obfuscated name `v` the code uses: told when a group's header view is clicked.
package se.emilsjolander.stickylistheaders;

import android.view.View;

public interface v {

    void a(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky);
}
