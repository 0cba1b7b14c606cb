// Stand-in for HListView's AdapterView.OnItemClickListener, under the obfuscated name `w` the code
// uses: a(parent, view, position, id) is told of a click on the item at that adapter position.
package it.sephiroth.android.library.widget;

import android.view.View;

public interface w {

    void a(AdapterView parent, View view, int position, long id);
}
