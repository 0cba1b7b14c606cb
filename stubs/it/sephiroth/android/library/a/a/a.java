// Stand-in for HListView's MultiChoiceModeListener (util.v11), under the obfuscated name
// it.sephiroth.android.library.a.a.a that the project's b.java implements: an action mode callback
// also told when an item's checked state changes.
package it.sephiroth.android.library.a.a;

import android.view.ActionMode;

public interface a extends ActionMode.Callback {

    void a(ActionMode mode, int position, long id, boolean checked);
}
