/*
 * Shows a web page inside a Tencent X5 WebView, and picks the page from how the activity was
 * opened. onCreate chooses one of three sources: a JPush notification payload, a bean_knowledge
 * item passed under "data", or a fixed shop page. For an item, loadZhishi looks up the current
 * user's saved copy to set the favourite icon, and the title bar's right button then saves or
 * deletes that row through DataBaseHelper. Each path creates and shows the ProgressDialog pd
 * before loadUrl(String), whose progress callback dismisses it.
 */
package pelravex.com.huanzhe.moudleknowledge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.MyReceiver;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;

public class KnowledgeActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.webView1)
    WebView webView1;
    @Bind(R.id.nonVideoLayout)
    RelativeLayout nonVideoLayout;
    @Bind(R.id.videoLayout)
    RelativeLayout videoLayout;
    /**
     * Waiting dialog. Every branch creates it before loading a page, because the WebChromeClient
     * set in loadUrl(String) dismisses it.
     */
    ProgressDialog pd;
    private View loadingView;
    /**
     * Whether the current item is stored as a favourite for this user; it drives the toggle and
     * the right-hand icon.
     */
    boolean hasfav = false;
    /**
     * The stored row for this user and item, found by loadZhishi or set after a save; the delete
     * in the toggle removes this row.
     */
    bean_knowledge cache = null;
    /**
     * The item passed in the "data" extra, or null when the activity was not opened with one.
     */
    bean_knowledge temp;

    /**
     * Starts the detail screen for one item with favouriting enabled; the bean_knowledge goes
     * through the Intent as a Serializable extra.
     */
    public static void Launch(bean_knowledge kno, Activity from) {
        Intent intent = new Intent(from, KnowledgeActivity.class);
        intent.putExtra("data", kno);
        intent.putExtra("canfav", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置Activity背景透明
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//设置软键盘适配模式
        temp = (bean_knowledge) getIntent().getSerializableExtra("data");
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // A non-empty JPush extra string takes priority over any "data" item, so a notification
        // opens its news page.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA, ""))) {
            //极光推送展示
            String data = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            Log.e(TAG, data);
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            pd.setMessage("请稍后...");
            pd.show();
            MyReceiver.pushBean bean = new Gson().fromJson(data, MyReceiver.pushBean.class);
            Log.e(TAG, bean.getNEWS_URL());
            if (!bean.getNEWS_URL().contains("http")) {
                loadUrl(SystemConfig.FileUrl + bean.getNEWS_URL());
            } else {
                loadUrl(bean.getNEWS_URL());
            }
        } else if (temp != null) {
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasfav) {
                        try {
                            // cache is this user's stored row of the item, found by loadZhishi or just made.
                            DataBaseHelper.getHelper(KnowledgeActivity.this).getKnoDao().delete(cache);
                            titleBar.setRightImageResource(R.mipmap.icon_colleg);
                            hasfav = false;
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            DataBaseHelper.getHelper(KnowledgeActivity.this).getKnoDao().createOrUpdate(temp);
                            cache = temp;
                            Toast("已成功加入收藏！");
                            hasfav = true;
                            titleBar.setRightImageResource(R.mipmap.icon_colle);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            loadZhishi();
        } else {
            // With no push and no item, the favourite button is hidden and a fixed shop page is
            // shown under a fixed title.
            titleBar.setRightLayoutVisibility(View.GONE);
            titleBar.setTitle("购药");
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            pd.setMessage("请稍后...");
            pd.show();
            loadUrl("http://m.shop.example/_shop/default/index.shtml");
        }

    }

    private void loadUrl(String url) {
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);//设置DomStorage
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("youku://play")) {
                    webView1.loadUrl(url);
                }
                return true;
            }
        });
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog closes once progress reaches 90 rather than waiting for 100.
                if (newProgress >= 90) {
                    pd.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView1.loadUrl(url);
    }

    private void loadZhishi() {
        // A missing "canfav" extra defaults to true, so only an explicit false skips the favourite
        // lookup.
        boolean addfav = getIntent().getBooleanExtra("canfav", true);
        if (addfav && temp != null) {
            String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
            // The item is tagged with the cached chat id before the query, so a later
            // createOrUpdate in the toggle saves it under this user.
            temp.usernmae = username;
            try {
                cache = (bean_knowledge) DataBaseHelper.getHelper(this).getKnoDao().queryBuilder().where()
                        .eq("usernmae", username).and().eq("f02", temp.f02).queryForFirst();
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            // The icon switches to the saved state only when a row for this user with the same f02
            // was found. On a first call whose query fails, cache stays null and the item shows as
            // not saved.
            if (cache != null && cache.f02.equals(temp.f02)) {
                hasfav = true;
                titleBar.setRightImageResource(R.mipmap.icon_colle);
            }
        }
        loadUrl();
    }

    private void loadUrl() {
        // f04 holds the page address. Without "http" it is taken as relative, so "news/1.html"
        // becomes SystemConfig.FileUrl followed by "news/1.html".
        String url = temp.f04;
        if (!url.contains("http")) {
            url = SystemConfig.FileUrl + url;
        }
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        pd.setMessage("请稍后...");
        pd.show();
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and only leaves the activity when there is
        // none.
        if (webView1.canGoBack()) {
            webView1.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView1.destroy();
    }


}
