// Stand-in for castorflex's SmoothProgressBar (fr.castorflex.android.smoothprogressbar): the
// platform's horizontal progress bar, always indeterminate.
package fr.castorflex.android.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Extends HorizontalScrollView and is not generic, unlike the library's AdapterView, which is a
 * generic ViewGroup.
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No smooth animated drawable is set here, unlike the library, which installs its own
        // SmoothProgressDrawable.
        setIndeterminate(true);
    }
}
