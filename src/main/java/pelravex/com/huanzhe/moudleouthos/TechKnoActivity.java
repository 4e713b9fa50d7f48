/*
 * Launch puts a single url extra into the intent, and onCreate loads it in webView1 under a title
 * bar whose back button closes the page.
 */
package pelravex.com.huanzhe.moudleouthos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.tencent.smtt.sdk.WebView;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * The page of an article that a doctor sent in chat; an address without "http" is on the file host.
 */
public class TechKnoActivity extends MyBaseActivity {

    public static void Launch(Context context, String url) {
        context.startActivity(new Intent(context, TechKnoActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_kno);
        ((EaseTitleBar) findViewById(R.id.title_bar)).setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be set, since a null value throws at the contains test below. That test matches
        // "http" anywhere in the text: "/doc/a.html" loads as FileUrl + "/doc/a.html", while
        // addresses starting with http or https load unchanged.
        String url = getIntent().getStringExtra("url");
        ((WebView) findViewById(R.id.webView1)).loadUrl(url.contains("http") ? url : SystemConfig.FileUrl + url);
    }
}
