/*
 * Caches the views of one image row for getImageItemView, including the favorite and share icons
 * that get new click listeners on every bind.
 */
package ir.valrivan.app.adapters.itemlist;

import android.widget.LinearLayout;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.ResizableImageView;

class ItemWithImageViewHolder {
    LinearLayout itemLayout;
    ResizableImageView imageView;
    PersianTextView titleView;
    PersianTextView descriptionView;
    PersianTextView updateTimeView;
    PersianTextView favoritesNumberView;
    FontAwesomeTextView favoriteIcon;
    FontAwesomeTextView shareIcon;
    PersianTextView resourceView;
}
