/*
 * Builds a centred horizontal row of two child views in code, icon first and title second, and
 * styles both from the same framework attributes in the layout. The constructor reads size,
 * colour, text and hint once; afterwards setTitle and setIcon change the children directly.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Button-like row of an icon glyph (FontAwesome) followed by a title (Persian font), centred.
 * In XML the title is android:text and the icon glyph is android:hint (e.g. "&#xf021;");
 * android:textColor and android:textSize apply to both.
 */
public class TextViewWithImage extends LinearLayout {

	// Framework attributes read from XML, in ascending id order as obtainStyledAttributes needs.
	private static final int[] ATTRS = {
			android.R.attr.textSize,
			android.R.attr.textColor,
			android.R.attr.text,
			android.R.attr.hint};

	private FontAwesomeTextView iconView;
	private PersianTextView titleView;

	public TextViewWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		iconView = new FontAwesomeTextView(context);
		// Space between the icon and the title.
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		// applyDimension turns 8 dp into pixels, e.g. 16 px at density 2; the padding is on both
		// sides, so the icon is also spaced from the row's edge.
		iconView.setPadding(gap, 0, gap, 0);
		titleView = new PersianTextView(context);
		// Adding the icon before the title makes it the first child of the row.
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		// Size is applied only when given, so the children otherwise keep their default size;
		// getDimension returns pixels, hence COMPLEX_UNIT_PX.
		if (a.hasValue(0)) {
			float size = a.getDimension(0, 0);
			iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		// A missing textColor gives null, and then both children keep their own default colours.
		ColorStateList color = a.getColorStateList(1);
		if (color != null) {
			iconView.setTextColor(color);
			titleView.setTextColor(color);
		}
		CharSequence title = a.getText(2);
		CharSequence icon = a.getText(3);
		// Both texts are read before recycle, because the TypedArray must not be used after it.
		a.recycle();

		// Null becomes empty so setIcon can compare without a null check; a layout with no hint
		// therefore hides the icon.
		setTitle(title == null ? "" : title.toString());
		setIcon(icon == null ? "" : icon.toString());
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * An empty glyph hides the icon, so the title alone stays centred.
	 */
	public void setIcon(String icon) {
		iconView.setText(icon);
		iconView.setVisibility(icon.equals("") ? View.GONE : View.VISIBLE);
	}
}
