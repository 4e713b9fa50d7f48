// Stand-in for the NetEase NIM UIKit's chat screen with one person: the conversation that the
// in-memory MsgService holds (custom messages through the view holders the app registered), a text
// box that sends a text, and the input-panel buttons the app registered.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends Activity {
    private String account;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(account);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) return;
                NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text), false);
                input.setText("");
                // The list is rebuilt from the whole conversation after each send.
                showMessages();
            }
        });
        root.addView(send);
        for (final BaseAction action : NimUIKit.getSessionActions()) {
            action.setContainer(this, account);
            Button button = new Button(this);
            button.setText(action.getTitleId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            root.addView(button);
        }
        setContentView(root);
        showMessages();
    }

    private void showMessages() {
        messages.removeAllViews();
        for (IMMessage message : NIMClient.getService(MsgService.class).getConversation(account)) {
            Class<? extends MsgViewHolderBase> holder = NimUIKit.getViewHolder(message.getAttachment());
            if (holder == null) {
                TextView text = new TextView(this);
                text.setText(message.getFromAccount() + "：" + message.getContent());
                messages.addView(text);
            } else {
                try {
                    // A registered holder class needs a public constructor taking
                    // BaseMultiItemFetchLoadAdapter. It gets null for the adapter here, so it must
                    // not use one. If the constructor is missing, this ends in
                    // IllegalStateException.
                    MsgViewHolderBase row = holder.getConstructor(com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter.class)
                            .newInstance((Object) null);
                    messages.addView(row.create(this, message));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
