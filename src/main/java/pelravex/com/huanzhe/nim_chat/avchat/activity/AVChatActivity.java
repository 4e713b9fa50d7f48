package pelravex.com.huanzhe.nim_chat.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.base.MyBaseActivity;

/**
 * Stand-in for the call screen: the audio or video call itself belongs to the chat host, which is
 * not here, so this screen only shows whom it calls and hangs up.
 */
public class AVChatActivity extends MyBaseActivity {

    public static void launch(Context context, String account, int callType, int source) {
        context.startActivity(new Intent(context, AVChatActivity.class).putExtra("account", account)
                .putExtra("callType", callType).putExtra("source", source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        String kind = getIntent().getIntExtra("callType", 1) == 1 ? "语音" : "视频";
        ((TextView) findViewById(R.id.tx_call)).setText(kind + "呼叫 " + getIntent().getStringExtra("account"));
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
