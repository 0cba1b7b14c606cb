// Stand-in for ActionBar-PullToRefresh's viewdelegates.ViewDelegate: isReadyForPull(view, x, y)
// says whether the view is at its top, so that a pull on it, touched at (x, y) in its own
// coordinates, may start a refresh.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {

    boolean isReadyForPull(View view, float x, float y);
}
