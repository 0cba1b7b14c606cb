/*
 * Caches one dashboard cell's title, favourites and badge views in its tag for reuse.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.widget.ImageView;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class DashboardViewHolder {
    PersianTextView title;
    PersianTextView favoritesNumber;
    FontAwesomeTextView favoritesIcon;
    ImageView typeIcon;
}
