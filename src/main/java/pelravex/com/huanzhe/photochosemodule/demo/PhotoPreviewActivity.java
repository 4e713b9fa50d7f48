/*
 * Preview screen that hands its HackyViewPager to PreviewBaseActivity and lets the user toggle
 * whether the current photo is chosen. Selection, page state and closing all go through the
 * inherited base_ methods. This class only keeps the title bar and confirm button current through
 * refreshUI, which runs at start-up, after each toggle and on PhotoEvent type 3. EventBus
 * registration spans onCreate to onDestroy.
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

public class PhotoPreviewActivity extends PreviewBaseActivity {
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
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle first and then refresh, so the icon and count show the new state.
                base_toggleChose();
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
        // Called once here so the title and button have text before any page-change event arrives.
        refreshUI();

    }

    public void onEvent(PhotoEvent event) {
        switch (event.EventType) {
            case 3: // 预览翻页
                refreshUI();
                break;
            default:
                break;
        }

    }

    /**
     * The title shows current/total, e.g. 2/5, and the button shows the chosen count, e.g. 3 确定.
     * The right icon reflects whether the current photo is chosen.
     */
    private void refreshUI() {
        page = base_getCurrentpage() + "/" + base_getSize();
        titleBar.setTitle(page);
        chosed = base_getChosedsize() + " 确定";
        btn.setText(chosed);

        if (base_isCheckCurrent()) {
            titleBar.setRightImageResource(R.drawable.photo_selected);
        } else {
            titleBar.setRightImageResource(R.drawable.photo_normal);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
