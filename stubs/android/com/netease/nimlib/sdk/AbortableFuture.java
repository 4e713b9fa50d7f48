// Stand-in for the NetEase NIM SDK's AbortableFuture: a pending request whose callback is set
// after it starts.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
