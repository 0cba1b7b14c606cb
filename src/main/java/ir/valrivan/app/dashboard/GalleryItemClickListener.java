/*
 * Opens the image viewer when a gallery thumbnail is tapped. It passes the whole URL list, with
 * the tapped position as the start index.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;

import ir.valrivan.app.helpers.ContentHelper;

class GalleryItemClickListener implements it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
    final DetailsFragment owner;
    /**
     * The same list instance the gallery adapter displays, so positions line up with URLs.
     */
    final ArrayList items;

    GalleryItemClickListener(DetailsFragment detailsFragment, ArrayList items) {
        owner = detailsFragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ContentHelper.showImages(owner.getActivity(), items, position);
    }
}
