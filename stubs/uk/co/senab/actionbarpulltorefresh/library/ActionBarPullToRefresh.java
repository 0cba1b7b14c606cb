// Stand-in for ActionBar-PullToRefresh's ActionBarPullToRefresh and its SetupWizard
// (uk.co.senab.actionbarpulltorefresh.library): collects the options, the view delegate and the
// refresh listener, and hands them to a PullToRefreshLayout in setup(...).
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    // The activity is where the real library shows its progress header; this stand-in shows none.
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private Options options = Options.create().build();
        private boolean allChildrenPullable;
        private Class<?> delegateClass;
        private ViewDelegate delegate;
        private OnRefreshListener listener;

        SetupWizard() {
        }

        public SetupWizard options(Options options) {
            this.options = options;
            return this;
        }

        public SetupWizard allChildrenArePullable() {
            allChildrenPullable = true;
            return this;
        }

        // For the layout's children that are instances of viewClass, the delegate decides
        // whether they are at their top.
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            // Only one class and delegate are kept, so a later call replaces an earlier one; the
            // library keeps one delegate per class.
            delegateClass = viewClass;
            this.delegate = delegate;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(options.scrollDistance, allChildrenPullable, delegateClass, delegate, listener);
        }
    }
}
