// Stand-in for the NetEase NIM SDK's MsgServiceObserve: keeps the app's custom-notification
// observers and hands them each notice that arrives (sent to oneself, or injected by a test in
// place of the chat server).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> customObservers = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            if (!customObservers.contains(observer)) customObservers.add(observer);
        } else {
            customObservers.remove(observer);
        }
    }

    public void deliverCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> o : new ArrayList<>(customObservers)) {
            o.onEvent(notification);
        }
    }
}
