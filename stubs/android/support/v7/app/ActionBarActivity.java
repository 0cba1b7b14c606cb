// Stand-in for the AppCompat v7 android.support.v7.app.ActionBarActivity, on the platform's
// Activity and action bar (the activity needs a platform theme that has an action bar).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // This makes a new wrapper on each call, where AppCompat keeps one ActionBar.
        return actionBar != null ? new ActionBar(actionBar) : null;
    }

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
