/*
 * Caches two Typefaces in static fields that every widget constructor reads, loading each on first
 * use. Loading goes through the application context, so the cached fonts hold no reference to an
 * Activity.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The two asset fonts of the widgets, each loaded once and shared by every view.
 */
final class Fonts {
	private static Typeface persian;
	private static Typeface fontAwesome;

	private Fonts() {
	}

	static Typeface persian(Context context) {
		// Loaded on the first call only; later calls, from any context, get the same Typeface.
		if (persian == null)
			persian = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/roya_bold.ttf");
		return persian;
	}

	/**
	 * FontAwesome 4: the glyphs the code writes are its private-use code points, e.g. "\uf005".
	 */
	static Typeface fontAwesome(Context context) {
		if (fontAwesome == null)
			fontAwesome = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf");
		return fontAwesome;
	}
}
