/*
 * Holder for the layout of a recycled Adad advertisement row view.
 */
package ir.valrivan.app.advertisement;

import android.widget.LinearLayout;

class AdadViewHolder {
    LinearLayout layout;
}
