/*
 * Turns the JSON of a custom chat message into the matching attachment object, and packs a type
 * and its data back into that same shape for sending. parse reads the type, picks the class, and
 * then lets the new object read its own fields from data. packData is the inverse, used when a
 * card writes itself out through toJson.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a custom message's {"type":…,"data":{…}} back into the card of that type.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        int type = object.getInteger(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        // SnapChat is handled before the switch because its attachment takes data in its
        // constructor rather than through fromJson.
        if (type == CustomAttachmentType.SnapChat) {
            return new SnapChatAttachment(data);
        }
        CustomAttachment attachment;
        switch (type) {
            case CustomAttachmentType.DIS_PATIENT:
                attachment = new PatientDisAttachment(type);
                break;
            case CustomAttachmentType.INTRO_PATIENT:
                attachment = new PatientIntroAttachment(type);
                break;
            case CustomAttachmentType.KNO_PATIENT:
                attachment = new PatitentKnoAttachment(type);
                break;
            case CustomAttachmentType.QUE_PATIENT:
                attachment = new PatientQueAttachment();
                break;
            case CustomAttachmentType.PREST_PATIENT:
                attachment = new PatientPrescAttachment();
                break;
            case CustomAttachmentType.PATIENT_MOVE:
                attachment = new PatientMoveAttachement();
                break;
            // An unknown type gives null instead of an attachment.
            default:
                return null;
        }
        // A missing data object leaves the card with its default fields, since fromJson skips
        // parsing on null.
        attachment.fromJson(data);
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Without data, the output holds only the type; for example, packData(5, null) gives
        // {"type":5}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
