// Stand-in for the NetEase NIM UIKit's BaseAction: a button of the chat input panel, with the
// screen and the chat partner it acts for.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;

public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private Activity activity;
    private String account;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    /** The chat screen sets the screen and the partner before it shows the button. */
    public void setContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
