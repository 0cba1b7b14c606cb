/*
 * Holds a drop-down row's title and checkbox views, stored in the row's tag for reuse.
 */
package ir.valrivan.app.adapters.spinner;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class SortFilterViewHolder {
    PersianTextView title;
    FontAwesomeTextView checkBox;
}
