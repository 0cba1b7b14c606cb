// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout
// (uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat): a FrameLayout that watches touches
// on its children. A downward drag that starts on a child at its top (the view delegate decides
// for children of its class, otherwise the child must be unable to scroll up) and is released past
// the set share of the layout's height calls the refresh listener with that child. No further
// refresh starts until setRefreshComplete(). Nothing is drawn for the pull or the refresh.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private float scrollDistance;
    private boolean allChildrenPullable;
    private Class<?> delegateClass;
    private ViewDelegate delegate;
    private OnRefreshListener listener;
    private boolean refreshing;

    private View pulledView;
    private float downY;
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Called by ActionBarPullToRefresh.SetupWizard.setup.
    public void setup(float scrollDistance, boolean allChildrenPullable, Class<?> delegateClass, ViewDelegate delegate,
            OnRefreshListener listener) {
        this.scrollDistance = scrollDistance;
        this.allChildrenPullable = allChildrenPullable;
        this.delegateClass = delegateClass;
        this.delegate = delegate;
        this.listener = listener;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulledView = null;
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return pulledView != null;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return pulledView != null;
            case MotionEvent.ACTION_UP:
                // A refresh starts only on release here; the library by default starts it as soon
                // as the pull passes the distance, unless refreshOnUp is set.
                if (pulling && event.getY() - downY >= scrollDistance * getHeight()) {
                    refreshing = true;
                    listener.onRefreshStarted(pulledView);
                }
                pulledView = null;
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulledView = null;
                pulling = false;
                return true;
        }
        return false;
    }

    private void startTouch(MotionEvent event) {
        pulling = false;
        downY = event.getY();
        pulledView = refreshing || listener == null || !allChildrenPullable ? null : childReadyAt(event.getX(), event.getY());
    }

    private void trackTouch(MotionEvent event) {
        if (pulledView != null && event.getY() - downY > touchSlop) {
            pulling = true;
        }
    }

    // The topmost shown child under (x, y) if it is at its top, else null.
    private View childReadyAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            boolean ready;
            if (delegate != null && delegateClass.isInstance(child)) {
                ready = delegate.isReadyForPull(child, x - child.getLeft(), y - child.getTop());
            } else {
                ready = !child.canScrollVertically(-1);
            }
            return ready ? child : null;
        }
        return null;
    }
}
