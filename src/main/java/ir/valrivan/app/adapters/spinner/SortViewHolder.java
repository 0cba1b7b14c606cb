/*
 * Caches a sort row's title view in the row's tag so recycled rows skip findViewById.
 */
package ir.valrivan.app.adapters.spinner;

import ir.valrivan.app.widgets.PersianTextView;

class SortViewHolder {
    PersianTextView title;
}
