// Stand-in for HListView's AdapterView (it.sephiroth.android.library.widget): a horizontally
// scrolling view of adapter items that tells its OnItemClickListener of item clicks.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Extends HorizontalScrollView and is not generic, unlike the library's AdapterView, which is a
 * generic ViewGroup.
 */
public abstract class AdapterView extends HorizontalScrollView {

    // Told of a click on the item at that adapter position.
    public interface OnItemClickListener {

        void onItemClick(AdapterView parent, View view, int position, long id);
    }

    OnItemClickListener itemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
