/*
 * Reads the two glyphs once from the layout attributes, then setStatus switches the text and the
 * selected state together, so the glyph and the colour never disagree.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Two-state icon (favourite, vote, expand/collapse) drawn with the FontAwesome font. In XML the
 * glyph for "on" is android:textOn and the one for "off" is android:textOff; the view is also
 * selected while on, so an android:textColor selector with state_selected colours the on state.
 * It starts off.
 */
public class OnOffButton extends FontAwesomeTextView {

	// In ascending id order, as obtainStyledAttributes needs.
	private static final int[] ATTRS = {
			android.R.attr.textOn,
			android.R.attr.textOff};

	private CharSequence onText;
	private CharSequence offText;

	public OnOffButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		// A missing attribute gives null, and TextView shows empty text for that state.
		onText = a.getText(0);
		offText = a.getText(1);
		a.recycle();
		setStatus(false);
	}

	public void setStatus(boolean on) {
		setText(on ? onText : offText);
		setSelected(on);
	}
}
