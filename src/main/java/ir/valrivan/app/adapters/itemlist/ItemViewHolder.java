/*
 * Caches a column row's layout and its six column text views.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.LinearLayout;

import ir.valrivan.app.widgets.PersianTextView;

class ItemViewHolder {
    LinearLayout itemLayout;
    PersianTextView[] columnViews;
}
