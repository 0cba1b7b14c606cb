/*
 * Sits between an AbsHListView and the caller's MultiChoiceModeListener while a contextual action
 * mode is open. Every callback is forwarded to the wrapped listener. Around those calls the
 * wrapper toggles long-click on the list, and on destroy it resets the list's choice state and
 * requests a layout. It also ends the mode itself when the last checked item is unchecked.
 */
package it.sephiroth.android.library.util.v11;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Wraps a callback so the list is not long-clickable while an action mode it starts is open.
 * setWrapped(callback) must be called first, because every method dereferences it without a check.
 */
public class MultiChoiceModeWrapper implements MultiChoiceModeListener{

	private MultiChoiceModeListener wrapped;
	private AbsHListView listView;
	
    public MultiChoiceModeWrapper(AbsHListView listView) {
            // The list is fixed at construction; the listener can be replaced later through
            // setWrapped.
            this.listView = listView;
    }

    public void setWrapped(MultiChoiceModeListener callback) {
            this.wrapped = callback;
    }

    /**
     * Reports whether a listener is set; passing null to setWrapped makes this false again.
     */
    public boolean hasWrappedCallback() {
            return wrapped != null;
    }

    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            boolean result = wrapped.onCreateActionMode(mode, menu);

            if (result) {
                    // Long click is disabled only when the wrapped callback accepted the mode.
                    listView.setLongClickable(false);
            }

            return result;
    }

    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Passed straight through; the result tells the framework whether the menu was
            // changed.
            return wrapped.onPrepareActionMode(mode, menu);
    }
   
    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Passed straight through; the result tells the framework whether the click was
            // handled.
            return wrapped.onActionItemClicked(mode, item);
    }
   
    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onDestroyActionMode(ActionMode mode) {
            // The wrapped callback is told first, then list state is reset and relaid out, and
            // long click comes back last.
            wrapped.onDestroyActionMode(mode);

            // Clean up
            listView.mChoiceActionMode = null;
            listView.clearChoices();

            // These steps run after clearChoices, so the layout they request sees no checked
            // items.
            listView.mDataChanged = true;
            listView.rememberSyncState();
            listView.requestLayout();

            listView.setLongClickable(true);
    }
   
   
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // The wrapped callback sees the change before the checked count is tested.
            wrapped.onItemCheckedStateChanged(mode, position, id, checked);

            // If there are no items selected we no longer need the selection mode
            if (listView.getCheckedItemCount() == 0) {
                    // Finishing the mode ends in onDestroyActionMode, which restores long click.
                    mode.finish();
            }
    }
}
