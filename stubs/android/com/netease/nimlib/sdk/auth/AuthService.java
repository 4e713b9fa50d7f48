// Stand-in for the NetEase NIM SDK's AuthService: there is no chat server here, so a login
// succeeds at once (answered on the main thread) and the account is kept in memory until logout.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class AuthService {
    private String account;

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        account = info.getAccount();
        return new AbortableFuture<LoginInfo>() {
            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(info);
                    }
                });
            }
        };
    }

    public void logout() {
        account = null;
    }

    /** The account logged in, or null. */
    public String getAccount() {
        return account;
    }
}
