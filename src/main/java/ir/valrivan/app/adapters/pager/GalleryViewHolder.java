/*
 * Caches the image view of a gallery cell in its tag.
 */
package ir.valrivan.app.adapters.pager;

import android.widget.ImageView;

class GalleryViewHolder {
    ImageView image;
}
