/*
 * Caches the title, logo and expand/collapse control of one source header view.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.ImageView;

import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;

class CardSourceHolder {
    PersianTextView title;
    ImageView image;
    OnOffButton expandCollapseIcon;
}
