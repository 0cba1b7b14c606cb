/*
 * Caches the title view of one dashboard group header.
 */
package ir.valrivan.app.adapters.itemlist;

import ir.valrivan.app.widgets.PersianTextView;

class DashboardHeaderHolder {
    PersianTextView title;
}
