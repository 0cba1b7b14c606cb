/*
 * Caches the single text view of a details header cell.
 */
package ir.valrivan.app.adapters.lists.grid;

import ir.valrivan.app.widgets.PersianTextView;

class HeaderViewHolder {
    PersianTextView header;
}
