/*
 * Adapter for a list of image URLs. It inflates one gallery cell per URL and has
 * ImageLoader.loadImageOrPlaceholder fill its image. The list is copied in the constructor and in
 * setUrls, so edits to the caller's list only show after setUrls.
 */
package ir.valrivan.app.adapters.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private ArrayList urls;
    private LayoutInflater inflater;

    public GalleryAdapter(Activity activity, ArrayList urls) {
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.urls = new ArrayList(urls);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GalleryViewHolder holder;
        // Cells are reused through the holder kept in the tag. Every cell uses the same layout, so
        // no type check is needed.
        if (view == null) {
            view = inflater.inflate(R.layout.item_gallery, viewGroup, false);
            holder = new GalleryViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_gallery_image);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }

        String url = (String) urls.get(position);
        ImageLoader.loadImageOrPlaceholder(holder.image, url);

        return view;
    }

    public void setUrls(ArrayList urls) {
        this.urls = new ArrayList(urls);
        notifyDataSetChanged();
    }
}
