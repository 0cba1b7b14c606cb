package ir.valrivan.app.advertisement;

import android.content.Context;
import android.widget.ImageView;

import com.c.a.af;

import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;

public class ImageLoader {

    private static Boolean dataSaver;

    public static void loadImage(ImageView imageView, String url) {
        if (dataSaver == null) {
            loadDataSaverFlag(imageView.getContext());
        }
        if (dataSaver) {
            af.a(imageView.getContext()).a(url).a(imageView);
        } else {
            af.a(imageView.getContext()).a(url).b().a(imageView);
        }
    }

    public static void loadImageOrPlaceholder(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_launcher_gery);
        } else {
            if (dataSaver == null) {
                loadDataSaverFlag(imageView.getContext());
            }
            if (dataSaver) {
                af.a(imageView.getContext()).a(url).a(R.drawable.ic_launcher_gery).b(R.drawable.ic_launcher_gery).a(imageView);
            } else {
                af.a(imageView.getContext()).a(url).b().a(R.drawable.ic_launcher_gery).b(R.drawable.ic_launcher_gery).a(imageView);
            }
        }
    }

    public static void loadLargeImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_launcher_gery_large);
        } else {
            if (dataSaver == null) {
                loadDataSaverFlag(imageView.getContext());
            }
            if (dataSaver) {
                af.a(imageView.getContext()).a(url).a(R.drawable.ic_launcher_gery_large).b(R.drawable.ic_launcher_gery_large).a(imageView);
            } else {
                af.a(imageView.getContext()).a(url).b().a(R.drawable.ic_launcher_gery_large).b(R.drawable.ic_launcher_gery_large).a(imageView);
            }
        }
    }

    public static void initialize(Context context) {
        AppUtils.clearCache(context);
    }

    public static void loadDataSaverFlag(Context context) {
        dataSaver = SettingsFragment.isStoreCacheImagesInMemory(context);
    }
}
