/*
 * Caches the image, title, update time, count and favorites button of one grid cell.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.ImageView;

import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;

class GridItemHolder {
    PersianTextView title, updateTime, favoritesNumber;
    ImageView image;
    OnOffButton favoritesButton;
}
