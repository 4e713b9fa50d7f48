/*
 * Preview screen on PreviewBaseActivity whose right title button calls base_cancelChose for the
 * current photo under a fixed remove icon. It refreshes its title and confirm button at start-up,
 * after each cancel and on PhotoEvent type 3, and closes itself once base_getSize reports nothing
 * left. EventBus registration spans onCreate to onDestroy.
 */
package pelravex.com.huanzhe.photochosemodule.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.photochosemodule.View.HackyViewPager;
import pelravex.com.huanzhe.photochosemodule.event.PhotoEvent;
import pelravex.com.huanzhe.photochosemodule.ui.PreviewBaseActivity;

public class PhotoPreviewChoseActivity extends PreviewBaseActivity {
    HackyViewPager viewPager;
    Button btn;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    String chosed = "";
    String page = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        // Set once here because refreshUI never changes the right icon.
        titleBar.setRightImageResource(R.drawable.ease_mm_title_remove);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel first and then refresh, so dropping to zero photos closes the screen at
                // once.
                base_cancelChose();
                refreshUI();

            }
        });
        EventBus.getDefault().register(this);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        btn = (Button) findViewById(R.id.preview_sure);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                base_close();
            }
        });
        initView(viewPager);
        refreshUI();

    }

    public void onEvent(PhotoEvent event) {
        switch (event.EventType) {
            case 3: // 预览翻页
                // A page-change event can also close the screen if the size has reached 0.
                refreshUI();
                break;
            default:
                break;
        }

    }

    private void refreshUI() {
        // With 0 photos left, e.g. after cancelling the only one, the screen finishes instead of
        // updating its title and button.
        if (base_getSize() == 0) {
            finish();
        } else {
            // Title reads current/total, e.g. 1/4, and the button reads the chosen count, e.g. 2
            // 确定.
            page = base_getCurrentpage() + "/" + base_getSize();
            titleBar.setTitle(page);
            chosed = base_getChosedsize() + " 确定";
            btn.setText(chosed);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
