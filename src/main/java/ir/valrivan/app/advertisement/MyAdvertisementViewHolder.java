/*
 * Holder for the layout and image of a recycled in-house advertisement view.
 */
package ir.valrivan.app.advertisement;

import android.widget.ImageView;
import android.widget.LinearLayout;

class MyAdvertisementViewHolder {
    LinearLayout layout;
    ImageView image;
}
