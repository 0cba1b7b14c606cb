/*
 * Caches the views of one card row so that rebinding a recycled row skips the findViewById
 * lookups.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class CardItemHolder {
    PersianTextView category, title, favoritesNumber, source;
    LinearLayout favoritesLayout;
    FontAwesomeTextView favoritesIcon;
    ImageView image;
}
