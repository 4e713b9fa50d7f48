/*
 * Shows an out-of-hospital follow-up form in a WebView. Launch puts username, followType and an
 * optional url into the intent. onCreate loads that url, or builds the edit address from the other
 * two extras when url is null.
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
 * The web page of an out-of-hospital follow-up form. Without an address it opens the form of the
 * given type for the given member.
 */
public class OutHightBloodActivity extends MyBaseActivity {

    public static void Launch(Context context, String username, String followType) {
        // Passing a null url tells onCreate to build the edit address itself.
        Launch(context, username, followType, null);
    }

    public static void Launch(Context context, String username, String followType, String url) {
        context.startActivity(new Intent(context, OutHightBloodActivity.class)
                .putExtra("username", username).putExtra("followType", followType).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the article page layout, which holds both title_bar and webView1.
        setContentView(R.layout.activity_tech_kno);
        ((EaseTitleBar) findViewById(R.id.title_bar)).setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            // For followType "2" and username "u1" this gives BaseUrl +
            // "/API/V2.1/followUpOut/edit/?fuoType=2&userID=u1"; the values are joined as given,
            // without encoding.
            url = SystemConfig.BaseUrl + "/API/V2.1/followUpOut/edit/?fuoType=" + getIntent().getStringExtra("followType")
                    + "&userID=" + getIntent().getStringExtra("username");
        }
        ((WebView) findViewById(R.id.webView1)).loadUrl(url);
    }
}
