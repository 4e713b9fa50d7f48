/*
 * Opens a full-screen pager over a list of picture URLs. The static starter puts the URLs and the
 * start position into the intent. onCreate turns each URL into a net PhotoInfo, builds the pager
 * and a bottom-centred counter in code, and keeps the counter in step with the page shown.
 */
package pelravex.com.huanzhe.sickmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.photochosemodule.View.HackyViewPager;
import pelravex.com.huanzhe.photochosemodule.adapter.ImagePagerAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;

/**
 * Full-screen pager over a record's pictures, opened at the one tapped, with "n/total" below.
 */
public class ImagePagerActivity extends MyBaseActivity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_POSITION = "position";
    /** Size of the thumbnail tapped, set by the caller before it starts this screen. */
    public static ImageSize imageSize;

    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copying into an ArrayList lets any List be passed, since the intent extra needs an
        // ArrayList.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    HackyViewPager pager;
    TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String url : getIntent().getStringArrayListExtra(EXTRA_URLS)) {
            PhotoInfo photo = new PhotoInfo();
            photo.path_absolute = url;
            photo.net = true;
            photos.add(photo);
        }
        FrameLayout root = new FrameLayout(this);
        pager = new HackyViewPager(this);
        indicator = new TextView(this);
        root.addView(pager);
        // The counter sits over the pager at the bottom centre, because a FrameLayout draws later
        // children on top.
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new ImagePagerAdapter(this, photos));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0, so the third of five pages reads 3/5.
                indicator.setText((position + 1) + "/" + photos.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Moving to page 0 isn't a change, so no page callback comes; the counter is therefore
        // also set directly below.
        pager.setCurrentItem(position);
        indicator.setText((position + 1) + "/" + photos.size());
    }
}
