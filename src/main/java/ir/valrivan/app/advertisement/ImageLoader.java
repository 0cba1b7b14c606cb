/*
 * Loads images into views with Picasso, using or skipping Picasso's memory cache according to a
 * setting read once into a static field. Each load method fills the field on first use and reuses
 * it afterwards, so a changed setting takes effect only after loadMemoryCacheSetting is called
 * again. The placeholder variants show a grey launcher drawable, normal or large, for a null or
 * empty url and during loading and on error.
 */
package ir.valrivan.app.advertisement;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;

public class ImageLoader {

    /**
     * Null means the setting has not been read yet; each method fills it before the unboxing check
     * that follows.
     */
    private static Boolean cacheInMemory;

    /**
     * Unlike the other two loaders, this one has no null or empty url handling and no placeholder.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (cacheInMemory == null) {
            loadMemoryCacheSetting(imageView.getContext());
        }
        if (cacheInMemory) {
            Picasso.with(imageView.getContext()).load(url).into(imageView);
        } else {
            Picasso.with(imageView.getContext()).load(url).skipMemoryCache().into(imageView);
        }
    }

    public static void loadImageOrPlaceholder(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_launcher_gery);
        } else {
            if (cacheInMemory == null) {
                loadMemoryCacheSetting(imageView.getContext());
            }
            if (cacheInMemory) {
                Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.ic_launcher_gery).error(R.drawable.ic_launcher_gery).into(imageView);
            } else {
                Picasso.with(imageView.getContext()).load(url).skipMemoryCache().placeholder(R.drawable.ic_launcher_gery).error(R.drawable.ic_launcher_gery).into(imageView);
            }
        }
    }

    public static void loadLargeImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_launcher_gery_large);
        } else {
            if (cacheInMemory == null) {
                loadMemoryCacheSetting(imageView.getContext());
            }
            if (cacheInMemory) {
                Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.ic_launcher_gery_large).error(R.drawable.ic_launcher_gery_large).into(imageView);
            } else {
                Picasso.with(imageView.getContext()).load(url).skipMemoryCache().placeholder(R.drawable.ic_launcher_gery_large).error(R.drawable.ic_launcher_gery_large).into(imageView);
            }
        }
    }

    public static void clearCache(Context context) {
        AppUtils.clearCache(context);
    }

    /**
     * Public so callers can re-read the setting after it changes; otherwise the first value read
     * stays while the class remains loaded.
     */
    public static void loadMemoryCacheSetting(Context context) {
        cacheInMemory = SettingsFragment.isStoreCacheImagesInMemory(context);
    }
}
