/*
 * TextView that applies the shared Persian typeface in both the code and the XML constructor, so
 * every instance uses the same cached font.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with the app's Persian font.
 */
public class PersianTextView extends TextView {

	public PersianTextView(Context context) {
		super(context);
		setTypeface(Fonts.persian(context));
	}

	public PersianTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Fonts.persian(context));
	}
}
