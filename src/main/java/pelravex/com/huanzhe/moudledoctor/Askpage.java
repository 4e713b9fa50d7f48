package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * A questionnaire of the server shown in a web view, as the follow-up forms are: mode 1 the
 * Chinese-medicine constitution, mode 2 the ischaemic cardiovascular risk. The page holds the
 * questions and any scoring; this screen only opens it for the user.
 */
public class Askpage extends MyBaseActivity {
    static final String[] TITLES = {"中医体质辨识", "缺血性心血管病风险评估"};

    public static void Launch(Activity from, int mode) {
        Intent intent = new Intent(from, Askpage.class);
        intent.putExtra("mode", mode);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askpage);
        // The home menu may open this class without a mode; it then shows the first questionnaire.
        int mode = getIntent().getIntExtra("mode", 1) == 2 ? 2 : 1;
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(TITLES[mode - 1]);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.web_ask);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(SystemConfig.BaseUrl + "/askpage/" + mode + ".html?userID="
                + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
    }
}
