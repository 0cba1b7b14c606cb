package it.sephiroth.android.library.a.a;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * Wraps callback a so the list is not long-clickable while an action mode it starts is open.
 * a(callback) must be called first, because every method dereferences it without a check.
 */
public class b implements a{

	private a a;
	private AbsHListView b;
	
    public b(AbsHListView listView) {
            this.b = listView;
    }

    public void a(a callback) {
            this.a = callback;
    }

    public boolean a() {
            return a != null;
    }

    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            boolean result = a.onCreateActionMode(mode, menu);

            if (result) {
                    // Long click is disabled only when the wrapped callback accepted the mode.
                    b.setLongClickable(false);
            }

            return result;
    }

    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return a.onPrepareActionMode(mode, menu);
    }
   
    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return a.onActionItemClicked(mode, item);
    }
   
    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onDestroyActionMode(ActionMode mode) {
            // The wrapped callback is told first, then list state is reset and relaid out, and
            // long click comes back last.
            a.onDestroyActionMode(mode);

            // Clean up
            b.c = null;
            b.a();

            b.ai = true;
            b.w();
            b.requestLayout();

            b.setLongClickable(true);
    }
   
   
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void a(ActionMode mode, int position, long id, boolean checked) {
            // The wrapped callback sees the change before the checked count is tested.
            a.a(mode, position, id, checked);

            // If there are no items selected we no longer need the selection mode
            if (b.getCheckedItemCount() == 0) {
                    // Finishing the mode ends in onDestroyActionMode, which restores long click.
                    mode.finish();
            }
    }
}
