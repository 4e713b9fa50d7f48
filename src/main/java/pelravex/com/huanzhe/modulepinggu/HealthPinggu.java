/*
 * Shows a grid of seven assessment tiles, each opening a different test or record screen, after
 * sizing every tile from the screen width. onCreate inflates the layout, binds the fields through
 * the view binder, wires the title bar's left area to finish, then gives each tile its size, image
 * and click target. Two tiles open their screen through a static Launch helper with 0 as the
 * second argument; the rest start their activity with a plain Intent.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moduleasthma.AsthmaDaily;
import pelravex.com.huanzhe.moduleasthma.AsthmaTest;
import pelravex.com.huanzhe.moduleasthma.SleepTest;
import pelravex.com.huanzhe.modulehome.TestStep1ActivityMy;
import pelravex.com.huanzhe.modulehome.WalkActivityMy;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

public class HealthPinggu extends MyBaseActivity {

    @Bind(R.id.img_pinggu_6fenzhong)
    ImageView img6fenzhong;
    @Bind(R.id.img_pinggu_bmi)
    ImageView imgbmi;
    @Bind(R.id.img_pinggu_manzufei)
    ImageView imgmanzu;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_pinggu_xinzang)
    ImageView imgxinzang;
    @Bind(R.id.img_pinggu_shuimian)
    ImageView imgshuimian;
    @Bind(R.id.img_pinggu_xiaochuanrizhi)
    ImageView imgxiaochuanrizhi;
    @Bind(R.id.img_pinggu_xiaochuan)
    ImageView imgxiaochuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_pinggu);
        // Must come after setContentView so the ids resolve, and before any field use below, since
        // all bound fields are null until then.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取每个图标的宽和高：
        Display mDisplay = this.getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        // Two tiles share a row: the screen width minus 48 dp, converted to pixels, is split in
        // half. For example, with W = 1080 and dip2px returning 144, imgw = (1080 - 144) / 2 =
        // 468.
        final int imgw = (W - Densityutil.dip2px(this, 48)) / 2;
        // Keeps the 474:315 ratio of the artwork; the cast truncates, so 468 / 474 * 315 = 311.01
        // gives imgh = 311.
        final int imgh = (int) ((double) imgw / 474 * 315);   //1个图就是474=w   315=h
        LogUtil.e("imgw", "w=" + imgw);
        LogUtil.e("imgh", "h=" + imgh);

        // params1 is one object shared by four tiles and params2 by three, so any later change to
        // either one resizes every tile that holds it.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imgw, imgh);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imgw, imgh);
        // The 16 dp left margin is the gap between tiles; only the three tiles given params2 get
        // it.
        params2.setMargins(Densityutil.dip2px(this, 16), 0, 0, 0);
        imgbmi.setLayoutParams(params1);
        imgbmi.setImageResource(R.mipmap.img1);
        imgbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(HealthPinggu.this, BmiActivity.class);
                startActivity(t);
            }
        });
        imgmanzu.setLayoutParams(params1);
        imgmanzu.setImageResource(R.mipmap.img1);
        imgmanzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(HealthPinggu.this, TestStep1ActivityMy.class);
                startActivity(t);
            }
        });
        imgshuimian.setLayoutParams(params1);
        imgshuimian.setImageResource(R.mipmap.img1);
        imgshuimian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTest.Launch(HealthPinggu.this, 0);
            }
        });
        img6fenzhong.setLayoutParams(params1);
        img6fenzhong.setImageResource(R.mipmap.img1);
        img6fenzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(HealthPinggu.this, WalkActivityMy.class);
                startActivity(t);
            }
        });

        // Only this tile shows img2; every other tile uses img1.
        imgxinzang.setLayoutParams(params2);
        imgxinzang.setImageResource(R.mipmap.img2);
        imgxinzang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toP = new Intent(HealthPinggu.this, HeartTestEntry.class);
                startActivity(toP);
            }
        });
        imgxiaochuan.setLayoutParams(params2);
        imgxiaochuan.setImageResource(R.mipmap.img1);
        imgxiaochuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the sleep tile, this opens its screen through the target's own Launch
                // helper with 0 rather than through an Intent built here.
                AsthmaTest.Launch(HealthPinggu.this,0);
            }
        });
        imgxiaochuanrizhi.setLayoutParams(params2);
        imgxiaochuanrizhi.setImageResource(R.mipmap.img1);
        imgxiaochuanrizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tt=new Intent(HealthPinggu.this, AsthmaDaily.class);
                startActivity(tt);
            }
        });
    }
}
