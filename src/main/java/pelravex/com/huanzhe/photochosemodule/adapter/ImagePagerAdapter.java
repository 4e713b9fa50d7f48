/*
 * Supplies a ViewPager with one freshly made ImageView per PhotoInfo, loaded through the shared
 * image loader with EXIF rotation and a placeholder. Each page's view is itself the key object the
 * pager tracks, and pages are added to and removed from the container as the pager asks.
 */
package pelravex.com.huanzhe.photochosemodule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.util.RotateImageViewAware;
import pelravex.com.huanzhe.photochosemodule.util.UniversalImageLoadTool;

/**
 * One page per photo: a local file (file:///path) or, for a net photo, its URL.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<PhotoInfo> list;

    public ImagePagerAdapter(Context context, ArrayList<PhotoInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old
        // ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PhotoInfo photo = list.get(position);
        String path = photo.net ? photo.path_absolute : "file:///" + photo.path_absolute;
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(image, path), com.netease.nim.uikit.R.drawable.nim_default_img);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
