// Stand-in for the NetEase NIM SDK's MsgService: there is no chat server here, so sent
// messages and notifications are kept in memory (stamped with the logged-in account); one
// addressed to the logged-in account is delivered to the app's observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final List<IMMessage> sentMessages = new ArrayList<>();
    private final List<CustomNotification> sentNotifications = new ArrayList<>();

    public void sendMessage(IMMessage message, boolean resend) {
        message.setFromAccount(NIMClient.getService(AuthService.class).getAccount());
        sentMessages.add(message);
    }

    public void sendCustomNotification(CustomNotification notification) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        notification.setFromAccount(me);
        sentNotifications.add(notification);
        if (me != null && me.equals(notification.getSessionId())) {
            NIMClient.getService(MsgServiceObserve.class).deliverCustomNotification(notification);
        }
    }

    /** No recent-contact list is kept by this stand-in, so there is nothing to remove. */
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
    }

    private final List<IMMessage> received = new ArrayList<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** A custom message from another account arrives, as the chat server would hand it on. */
    public IMMessage receiveCustomMessage(String fromAccount, String attachmentJson) {
        IMMessage message = new IMMessage(fromAccount, SessionTypeEnum.P2P, null);
        message.setFromAccount(fromAccount);
        message.setAttachment(parser.parse(attachmentJson));
        received.add(message);
        return message;
    }

    /** The conversation with one account, oldest first. */
    public List<IMMessage> getConversation(String account) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : received) if (account.equals(m.getFromAccount())) list.add(m);
        for (IMMessage m : sentMessages) if (account.equals(m.getSessionId())) list.add(m);
        return list;
    }

    public List<IMMessage> getSentMessages() {
        return sentMessages;
    }

    public List<CustomNotification> getSentNotifications() {
        return sentNotifications;
    }
}
