/*
 * Sets the shared icon typeface in both constructors, so views made in code and views made from
 * XML both render their text as glyphs.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with the FontAwesome icon font, so its text is one or more icon glyphs.
 */
public class FontAwesomeTextView extends TextView {

	public FontAwesomeTextView(Context context) {
		super(context);
		setTypeface(Fonts.fontAwesome(context));
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Fonts.fontAwesome(context));
	}
}
