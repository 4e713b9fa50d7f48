// Stand-in for the NetEase NIM UIKit's MsgViewHolderBase: one message row of the chat list,
// whose subclass inflates, binds and handles clicks of its own content.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Builds the row of one message, as the chat screen's list does. */
    public View create(Context context, IMMessage message) {
        this.context = context;
        this.message = message;
        this.view = android.view.LayoutInflater.from(context).inflate(getContentResId(), null);
        inflateContentView();
        bindContentView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return view;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }
}
