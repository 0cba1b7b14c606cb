// Stand-in for StickyGridHeaders' StickyGridHeadersSimpleAdapter
// (com.tonicartos.widget.stickygridheaders): a list adapter that also gives, for each position,
// the id of its group and the group's header view.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
