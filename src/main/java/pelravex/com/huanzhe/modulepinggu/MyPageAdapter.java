/*
 * Builds each guide page in code as a vertical LinearLayout with the step image on top and its tip
 * below, adds it to the ViewPager and returns the page view itself as the key. isViewFromObject
 * then compares by identity, and destroyItem removes that same view.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Pages of a measuring guide: one step image with its tip text under it.
 */
public class MyPageAdapter extends PagerAdapter {
    private List<Integer> imgs;
    private List<String> tips;
    private Context context;

    public MyPageAdapter(List<Integer> imgs, List<String> tips, Context context) {
        this.imgs = imgs;
        this.tips = tips;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count comes from imgs alone, so tips needs at least as many entries, or
        // instantiateItem throws on the pages that lack a tip.
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView img = new ImageView(context);
        img.setImageResource(imgs.get(position));
        page.addView(img);
        TextView tip = new TextView(context);
        tip.setText(tips.get(position));
        page.addView(tip);
        // The page must be added to the container here; the pager only receives the returned key
        // and never adds the view itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
