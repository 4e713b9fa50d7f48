/*
 * Prescription attachment fixed to the PREST_PATIENT type that copies five string fields to and
 * from JSON under keys equal to their names.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientPrescAttachment extends CustomAttachment {


    public String username;
    public String headUrl;
    public String name;
    public String title;
    /**
     * The prescription view holder passes this value to its bottom dialog and uses it as the
     * lookup id when tapped.
     */
    public String drugTaskDic;

    public PatientPrescAttachment(){
        super(CustomAttachmentType.PREST_PATIENT);
    }

    @Override
    protected void parseData(JSONObject data) {
       username=data.getString("username");
       headUrl=data.getString("headUrl");
       name=data.getString("name");
       title=data.getString("title");
       drugTaskDic=data.getString("drugTaskDic");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("username", username);
        data.put("headUrl", headUrl);
        data.put("name",name);
        data.put("title",title);
        data.put("drugTaskDic",drugTaskDic);
        return data;
    }


}
