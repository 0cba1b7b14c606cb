/*
 * Opens the detail item's main image in the image viewer. DetailsFragment attaches it only when
 * the header's bigStyle is not the string 0.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import java.util.ArrayList;

import ir.valrivan.app.helpers.ContentHelper;

class DescriptionImageClickListener implements View.OnClickListener {
    final DetailsFragment owner;

    DescriptionImageClickListener(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        // showImages takes a list and a start index, so the single URL is wrapped in a list and
        // shown at index 0.
        ArrayList images = new ArrayList();
        images.add(owner.item.imageUrl);
        ContentHelper.showImages(owner.getActivity(), images, 0);
    }
}
