/*
 * Wires the app's custom chat messages into the NIM SDK and UI kit. The parser turns incoming
 * custom attachments into card objects, three of those card types get their own view holders, and
 * the session screen gets audio and video call actions. init has to run before a chat screen shows
 * a custom message, or such messages are neither parsed into cards nor drawn by these holders.
 */
package pelravex.com.huanzhe.nim_chat.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.nim_chat.session.action.AVChatAction;
import pelravex.com.huanzhe.nim_chat.session.extension.CustomAttachParser;
import pelravex.com.huanzhe.nim_chat.session.extension.PatientPrescAttachment;
import pelravex.com.huanzhe.nim_chat.session.extension.PatientQueAttachment;
import pelravex.com.huanzhe.nim_chat.session.extension.PatitentKnoAttachment;
import pelravex.com.huanzhe.nim_chat.session.viewholder.MsgViewHolderPatientKno;
import pelravex.com.huanzhe.nim_chat.session.viewholder.MsgViewHolderPatientPresc;
import pelravex.com.huanzhe.nim_chat.session.viewholder.MsgViewHolderPatientQue;

/**
 * The app's chat: the cards it reads and shows, the call buttons, and the way into a conversation.
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Only these three card types get a view holder here; the other types the parser builds
        // have none registered in this method.
        NimUIKit.registerMsgItemViewHolder(PatitentKnoAttachment.class, MsgViewHolderPatientKno.class);
        NimUIKit.registerMsgItemViewHolder(PatientPrescAttachment.class, MsgViewHolderPatientPresc.class);
        NimUIKit.registerMsgItemViewHolder(PatientQueAttachment.class, MsgViewHolderPatientQue.class);
        // The list replaces the kit's session actions with exactly these two call actions.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new AVChatAction(AVChatType.AUDIO));
        actions.add(new AVChatAction(AVChatType.VIDEO));
        NimUIKit.setSessionActions(actions);
    }

    /**
     * Thin pass-through, so callers open a one-to-one chat without calling NimUIKit themselves.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
