/*
 * Photo-picking screen built on PhotoBaseActivity that keeps its title bar, confirm button and
 * bottom bar in step with PhotoEvent messages from the default EventBus. onCreate sets the layout,
 * binds views, wires clicks to the inherited goBack, Gofinish and Preview, and registers for
 * events. onDestroy unregisters. The inherited perpage value picks the wording and whether the
 * bottom bar shows: 1 for photos, 0 for albums.
 */
package pelravex.com.huanzhe.photochosemodule.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.ocr.ui.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.event.PhotoEvent;
import pelravex.com.huanzhe.photochosemodule.ui.PhotoBaseActivity;

public class PhotoChoseActivity extends PhotoBaseActivity {
    @Bind(R.id.title)
    EaseTitleBar titlbar;
    LinearLayout bottom; //预览和发送
    Button ok;
    Button preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galdeno.phms.jkpt.patient.R.layout.demo_activity_main);
        // Must follow setContentView, or the R.id.title view cannot be found.
        ButterKnife.bind(this);

        titlbar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();

            }
        });

        titlbar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gofinish(true);

            }
        });

        // Paired with the unregister in onDestroy so onEvent stops firing once the screen is gone.
        EventBus.getDefault().register(this);
        bottom = (LinearLayout) findViewById(com.galdeno.phms.jkpt.patient.R.id.lin_bottom);
        ok = (Button) findViewById(com.galdeno.phms.jkpt.patient.R.id.btn_ok);
        preview = (Button) findViewById(com.galdeno.phms.jkpt.patient.R.id.btn_preview);
        // Starts as the chosen count followed by 确定, e.g. 2确定. Event type 0 later replaces it with
        // the count-and-limit form.
        ok.setText(PhotoHelper.getChosedNum() + "确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gofinish(false);

            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only opens the preview when PhotoHelper.photos holds at least one entry;
                // otherwise it does nothing.
                if (PhotoHelper.photos.size() != 0)
                    Preview();
            }
        });

    }

    @Override
    public void onEvent(PhotoEvent photoEvent) {
        // The base class handles the event first, then this screen updates its own widgets.
        super.onEvent(photoEvent);
        switch (photoEvent.EventType) {
            case -1: // 数量更新：照片或相册总数
                String us = "";
                // perpage 1 counts photos and anything else counts albums: NUM 12 gives 共12张照片 or
                // 共12个相册.
                if (perpage == 1)
                    us = "共" + photoEvent.NUM + "张照片";
                else
                    us = "共" + photoEvent.NUM + "个相册";
                titlbar.setTitle(us);
                break;
            case 0: // 已选数量变化
                // A chose_limit of 0 means no limit. For example, 3 chosen with limit 0 reads
                // （3/不限）确定, and with limit 9 it reads （3/9）确定.
                ok.setText("（" + PhotoHelper.getChosedNum() + "/" + (PhotoHelper.chose_limit == 0 ? "不限" : PhotoHelper.chose_limit) + "）确定");
                break;

            case 1: // 页面切换
                titlbar.setTitle(title);
                // The bottom bar shows only when perpage is 1. When perpage is 0, the album count
                // replaces the title set just above.
                bottom.setVisibility(perpage == 1 ? View.VISIBLE : View.GONE);
                if (perpage == 0)
                    titlbar.setTitle("共" + getAlbumNum() + "个相册");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
