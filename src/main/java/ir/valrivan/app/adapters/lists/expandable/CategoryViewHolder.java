/*
 * Caches a category child row's title and badge views in its tag.
 */
package ir.valrivan.app.adapters.lists.expandable;

import android.widget.ImageView;

import ir.valrivan.app.widgets.PersianTextView;

class CategoryViewHolder {
    PersianTextView title;
    ImageView typeIcon;
}
