/*
 * Applies the shared Persian typeface at construction; otherwise it behaves as a plain EditText.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn with the app's Persian font.
 */
public class PersianEditText extends EditText {

	public PersianEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Fonts.persian(context));
	}
}
