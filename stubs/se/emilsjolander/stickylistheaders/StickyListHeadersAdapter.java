// Stand-in for StickyListHeaders' StickyListHeadersAdapter (se.emilsjolander.stickylistheaders):
// a list adapter that also gives, for each position, the id of its group and the group's header view.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
