/*
 * Pages through a copied list of image URLs, one TouchImageView page for each, loaded with
 * ImageLoader.loadLargeImage. instantiateItem inflates the page, adds it to the container and
 * returns the root view as the page key, and isViewFromObject matches that key by identity.
 */
package ir.valrivan.app.adapters.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.widgets.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Copied in the constructor and never replaced, so getCount stays fixed for the adapter's
     * life.
     */
    private ArrayList urls;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList urls) {
        this.urls = new ArrayList(urls);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Page count
    @Override
    public int getCount() {
        return urls.size();
    }

    // Whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object mObject) {
        return view == mObject;
    }

    // Creates the page for the given position
    @Override
    public Object instantiateItem(ViewGroup mContainer, int position) {
        View view = inflater.inflate(R.layout.dialog_full_screen_image_inside_view_pager, mContainer, false);
        TouchImageView imgDisplay = (TouchImageView) view.findViewById(R.id.dialog_touch_image);
        String imageSrc = (String) urls.get(position);
        ImageLoader.loadLargeImage(imgDisplay, imageSrc);
        // PagerAdapter leaves attaching pages to the adapter, and inflate was told not to attach,
        // so the view joins the container here.
        mContainer.addView(view);
        return view;
    }

    // Removes the page for the given position
    @Override
    public void destroyItem(ViewGroup mContainer, int position, Object mObject) {
        TouchImageView imgDisplay = (TouchImageView) mObject;
        mContainer.removeView(imgDisplay);
    }

    // Called when the given page becomes the primary one
    @Override
    public void setPrimaryItem(ViewGroup mContainer, int position, Object mObject) {
        // Only delegates to PagerAdapter and adds no behaviour.
        super.setPrimaryItem(mContainer, position, mObject);
    }
}
