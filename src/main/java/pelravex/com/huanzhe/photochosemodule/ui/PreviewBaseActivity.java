/*
 * Base for the two preview screens, paging through a list of PhotoInfo in a HackyViewPager. A
 * static Luanch stores the list in the static mShowList and starts the subclass. The subclass
 * reads the start page in onCreate and must then call initView. Ticking and unticking the current
 * page edit the shared PhotoHelper.photos under the same cap as the grid, and base_close posts
 * TYPE_PREVIEW_OK before finishing.
 */
package pelravex.com.huanzhe.photochosemodule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.View.HackyViewPager;
import pelravex.com.huanzhe.photochosemodule.adapter.ImagePagerAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.event.PhotoEvent;

/**
 * Description:1.已选图片预览（从Chosed进入预览）；2.所有图片预览但可选（相册子页面进入预览）
 */
public class PreviewBaseActivity extends MyBaseActivity {

    /**
     * Static so Luanch can hand the list to the next activity without an Intent. Each launch
     * overwrites it, and the first overload stores the caller's list object itself.
     */
    protected static ArrayList<PhotoInfo> mShowList;

    private ImagePagerAdapter adapter;

    protected HackyViewPager pager;
    protected int currentpage;
    protected PhotoInfo currentphoto;
    //count of chosed photos
    protected int chosedsize;

    public static final String BL_FIELD_START = "start98sd";

    public static void Luanch(Context context, int start, ArrayList<PhotoInfo> show, Class<? extends PreviewBaseActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(BL_FIELD_START, start);


        mShowList = show;


        context.startActivity(intent);

    }

    /**
     * Copies only the checked photos into a new list and always starts at page 0, so removals here
     * do not shrink the caller's list.
     */
    public static void Luanch(Context ccontext, ArrayList<PhotoInfo> show, Class<? extends PreviewBaseActivity> cls) {
        Intent intent = new Intent(ccontext, cls);
        intent.putExtra(BL_FIELD_START, 0);

        mShowList = new ArrayList<>();
        for (int i = 0; i < show.size(); i++) {
            if (show.get(i).checked)
                mShowList.add(show.get(i));
        }

        ccontext.startActivity(intent);

    }


    /**
     * Needs onCreate to have run so that currentpage holds the start page. mShowList must have an
     * element at that index, or get throws.
     */
    public void initView(HackyViewPager view) {
        pager = view;
        adapter = new ImagePagerAdapter(this, mShowList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentpage);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentpage = position;
                currentphoto = mShowList.get(position);


                EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_PREVIEW_PAGE_CHANGE));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Read from the shared selection here; afterwards only base_toggleChose refreshes it.
        chosedsize = PhotoHelper.photos.size();
        currentphoto = mShowList.get(currentpage);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to page 0 when the extra is absent.
        currentpage = this.getIntent().getIntExtra(BL_FIELD_START, 0);
    }


    protected boolean base_isCheckCurrent() {
        return currentphoto.checked;
    }

    protected void base_toggleChose() {


        // Same rule as Fragment_Photos.ItemClick: unticking always succeeds, while ticking is
        // refused with a toast once OverLimit() is true and chosedsize stays unchanged.
        if (currentphoto.checked) {
            //取消选中
            currentphoto.checked = false;
            PhotoHelper.photos.remove(currentphoto);
            chosedsize = PhotoHelper.photos.size();


        } else {
            //重新选中
            if (PhotoHelper.OverLimit()) {

                Toast.makeText(this, "最多选取" + PhotoHelper.chose_limit + "张图片！", Toast.LENGTH_SHORT).show();
                return;

            }
            currentphoto.checked = true;
            PhotoHelper.photos.add(currentphoto);
            chosedsize = PhotoHelper.photos.size();

        }

    }

    /**
     * Drops the current page from the shown list; currentpage then points at the photo that
     * followed it, or at the one before it when the last page was dropped.
     */
    protected void base_cancelChose() {
        currentphoto = mShowList.get(currentpage);
        currentphoto.checked = false;
        PhotoHelper.photos.remove(currentphoto);
        mShowList.remove(currentpage);
        // For example, with 3 pages at index 2, removal leaves size 2 and currentpage drops to 1.
        // At index 0 of 3, it stays 0 and now shows the former second photo.
        if (currentpage >= mShowList.size() && currentpage > 0)
            currentpage--;
        // When the last remaining photo is dropped, the list is empty and currentphoto still
        // refers to the removed photo.
        if (currentpage < mShowList.size())
            currentphoto = mShowList.get(currentpage);
        adapter.notifyDataSetChanged();

    }

    public int base_getChosedsize() {
        return chosedsize;
    }

    public int base_getCurrentpage() {
        // One-based for display, so index 0 reports 1.
        return currentpage + 1;
    }

    public int base_getSize() {
        return mShowList.size();
    }

    public void base_close() {

        // PhotoBaseActivity.onEvent answers this type by finishing with the selection kept.
        EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_PREVIEW_OK));

        finish();
    }
}
