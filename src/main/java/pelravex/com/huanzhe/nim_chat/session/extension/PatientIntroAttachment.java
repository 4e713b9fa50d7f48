/*
 * Patient attachment whose username, headUrl, name and title are read from and written to JSON
 * under the same keys; getDes returns a fixed label.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientIntroAttachment extends CustomAttachment {


    public String username;
    public String headUrl;
    public String name;
    public String title;

    @Override
    protected void parseData(JSONObject data) {
       username=data.getString("username");
       headUrl=data.getString("headUrl");
       name=data.getString("name");
       title=data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("username", username);
        data.put("headUrl", headUrl);
        data.put("name",name);
        data.put("title",title);
        return data;
    }

    /**
     * The type code is supplied by the caller rather than fixed here.
     */
    public PatientIntroAttachment(int type){
        super(type);
    }

    public String getDes() {
        return "[转诊患者]";
    }
}
