/*
 * Attachment fixed to the PATIENT_MOVE type that carries users, name and title in its JSON body.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientMoveAttachement extends CustomAttachment {

    public String username;
    public String headUrl;
    public String name;
    public String title;
    public String users;
    public PatientMoveAttachement(){
        super(CustomAttachmentType.PATIENT_MOVE);
    }

    @Override
    protected void parseData(JSONObject data) {
         // Only these three keys are read and written; username and headUrl keep whatever was set
         // locally and never enter the JSON.
         users=data.getString("users");
       name=data.getString("name");
       title=data.getString("title");

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("users", users);
        data.put("name",name);
        data.put("title",title);
        return data;
    }



}
