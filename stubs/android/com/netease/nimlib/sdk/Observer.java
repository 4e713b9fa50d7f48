// Stand-in for the NetEase NIM SDK's Observer: receives events of one kind.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
