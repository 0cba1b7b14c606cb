/*
 * Caches a details cell's title, value text and yes/no icon in its tag.
 */
package ir.valrivan.app.adapters.lists.grid;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class DetailsViewHolder {
    PersianTextView title;
    PersianTextView description;
    FontAwesomeTextView yesNoIcon;
}
