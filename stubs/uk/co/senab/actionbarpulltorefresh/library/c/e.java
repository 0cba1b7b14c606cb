// Stand-in for ActionBar-PullToRefresh's view delegate (viewdelegates.ViewDelegate), under the
// obfuscated name `c.e` the code uses: a(view, x, y) says whether the view is at its top, so that
// a pull on it, touched at (x, y) in its own coordinates, may start a refresh.
package uk.co.senab.actionbarpulltorefresh.library.c;

import android.view.View;

public interface e {

    boolean a(View view, float x, float y);
}
