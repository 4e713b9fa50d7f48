/*
 * Patient-discussion attachment whose five string fields are copied into and out of a JSON object
 * under keys that match the field names; getDes returns a fixed bracketed label.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientDisAttachment extends CustomAttachment {


    public String username;
    public String headUrl;
    public String name;
    public String title;
    public String discussID;

    @Override
    protected void parseData(JSONObject data) {
       // fastjson's getString yields null for an absent key, so a missing field is left null
       // instead of failing.
       username=data.getString("username");
       headUrl=data.getString("headUrl");
       name=data.getString("name");
       title=data.getString("title");
       discussID=data.getString("discussID");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("username", username);
        data.put("headUrl", headUrl);
        data.put("name",name);
        data.put("title",title);
        data.put("discussID",discussID);
        return data;
    }

    /**
     * The type code comes from the caller.
     */
    public PatientDisAttachment(int type){
        super(type);
    }

    public String getDes() {
        return "[患者讨论]";
    }
}
