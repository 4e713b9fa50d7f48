/*
 * Patient-education attachment that carries a learning link, a picture URL and a title, plus the
 * sender's name, avatar and title. All of these are strings stored under keys equal to their field
 * names, and getDes returns a fixed label.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatitentKnoAttachment extends CustomAttachment{

    public String patientLearnUrl;
    /**
     * The education view holder strips '|' characters from this value before loading it as the
     * card image.
     */
    public String patientLearnPicUrl;
    public String patientLearnTitle;
    public String name;
    public String headUrl;
    public String title;

    /**
     * The type code is supplied by the caller.
     */
    public PatitentKnoAttachment(int type){
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        patientLearnUrl=data.getString("patientLearnUrl");
        patientLearnPicUrl=data.getString("patientLearnPicUrl");
        patientLearnTitle=data.getString("patientLearnTitle");
        name=data.getString("name");
        headUrl=data.getString("headUrl");
        title=data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("patientLearnUrl", patientLearnUrl);
        data.put("patientLearnPicUrl", patientLearnPicUrl);
        data.put("patientLearnTitle",patientLearnTitle);
        data.put("title",title);
        data.put("name",name);
        data.put("headUrl",headUrl);

        return data;
    }

    public String getDes() {
        return "[患教资料]";
    }
}
