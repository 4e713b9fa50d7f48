/*
 * Lays out a list of picture URLs as a grid of square thumbnails: a vertical stack of horizontal
 * rows, with a new row begun every third picture. Each thumbnail loads through the shared image
 * loader with EXIF rotation. A click passes the picture's index in the list to the listener, if
 * one is set.
 */
package pelravex.com.huanzhe.sickmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.photochosemodule.util.RotateImageViewAware;
import pelravex.com.huanzhe.photochosemodule.util.UniversalImageLoadTool;
import pelravex.com.huanzhe.util.Densityutil;

/**
 * The pictures of a record as square thumbnails, three to a row; a tap reports the picture's
 * index.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener listener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> urls) {
        // Each call rebuilds the grid from scratch and drops the old rows.
        removeAllViews();
        int gap = Densityutil.dip2px(getContext(), 4);
        // The screen width minus 32dp is split three ways, less the 4dp gap; on a 1080px screen at
        // density 3 that is (1080 - 96) / 3 - 12 = 316px per side.
        int size = (MyApplication.screenwidth - Densityutil.dip2px(getContext(), 32)) / COLUMNS - gap;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Indexes 0, 3, 6 … begin a row, so row is always set before the first image is added
            // to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
            // A final copy of i lets each click listener report its own index.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, index);
                }
            });
            UniversalImageLoadTool.disPlay(urls.get(i), new RotateImageViewAware(image, urls.get(i)), com.netease.nim.uikit.R.drawable.nim_default_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
