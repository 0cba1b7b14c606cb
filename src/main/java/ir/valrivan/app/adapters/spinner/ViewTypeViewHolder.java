/*
 * Caches a view-type row's title view in its tag for reuse.
 */
package ir.valrivan.app.adapters.spinner;

import ir.valrivan.app.widgets.PersianTextView;

class ViewTypeViewHolder {
    PersianTextView title;
}
