// Stand-in for HListView's AdapterView (it.sephiroth.android.library.widget): a horizontally
// scrolling view of adapter items that tells its `w` listener of item clicks.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public abstract class AdapterView extends HorizontalScrollView {

    w itemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(w listener) {
        itemClickListener = listener;
    }
}
