/*
 * Caches the title, badge image and favorites views of one dashboard row.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.ImageView;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class DashboardItemHolder {
    PersianTextView title, favoritesNumber;
    ImageView image;
    FontAwesomeTextView favoritesIcon;
}
