// Stand-in for HListView's MultiChoiceModeListener (it.sephiroth.android.library.util.v11), which
// the project's MultiChoiceModeWrapper implements: an action mode callback also told when an item's
// checked state changes.
package it.sephiroth.android.library.util.v11;

import android.view.ActionMode;

public interface MultiChoiceModeListener extends ActionMode.Callback {

    void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
