/*
 * Search field that applies the shared Persian typeface and asks the keyboard for a search action
 * on a single line.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One-line search box with the app's Persian font. The keyboard's search key reaches the field as
 * an Enter key event, which the search key listeners react to.
 */
public class PersianEditTextForSearch extends EditText {

	public PersianEditTextForSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Fonts.persian(context));
		// Without single-line mode the keyboard would offer a new-line key instead of the search
		// action.
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
}
