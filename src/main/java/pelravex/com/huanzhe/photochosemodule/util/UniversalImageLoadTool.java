package pelravex.com.huanzhe.photochosemodule.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a picture (file:/// or http URL) with Universal Image Loader, defRes while loading or on
 * failure.
 */
public class UniversalImageLoadTool {
    public static void disPlay(String uri, ImageAware imageAware, int defRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defRes)
                .showImageForEmptyUri(defRes)
                .showImageOnFail(defRes)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }
}
