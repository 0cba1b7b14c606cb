/*
 * Caches the views of one sticky header row so getHeaderView can rebind a recycled view without
 * repeating the lookups; columnViews holds six column label slots.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.LinearLayout;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class HeaderViewHolder {
    LinearLayout headerLayout;
    LinearLayout sourceLayout;
    PersianTextView titleView;
    PersianTextView categoryView;
    FontAwesomeTextView favoriteIcon;
    PersianTextView updateTimeView;
    PersianTextView sourceView;
    PersianTextView[] columnViews;
}
