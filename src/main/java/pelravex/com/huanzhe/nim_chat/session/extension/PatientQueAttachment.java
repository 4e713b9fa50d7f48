/*
 * Questionnaire attachment fixed to the QUE_PATIENT type that serialises six strings and an
 * integer state to JSON under keys that match the field names.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

import com.alibaba.fastjson.JSONObject;

public class PatientQueAttachment extends CustomAttachment{

    public String username;
    public String headUrl;

    public String name;
    public String title;
    public String loveVisitType;
    public String loveVisitUrl;
    public int loveVisitState;

    /**
     * The questionnaire view holder compares loveVisitState with the values 0, 1 and 2, and passes
     * loveVisitUrl on only when the state is not STATE_EMPTY.
     */
    public static int STATE_EMPTY=0;
    //暂无申请发出
    public static int STATE_PA_WRITED=1;
    //已填写申请表
    public static int STATE_DOC_WRITED=2;
    //赠言结束
    public PatientQueAttachment(){
        super(CustomAttachmentType.QUE_PATIENT);
    }

    @Override
    protected void parseData(JSONObject data) {
       username=data.getString("username");
       headUrl=data.getString("headUrl");
       name=data.getString("name");
       title=data.getString("title");
       loveVisitType=data.getString("loveVisitType");
       loveVisitUrl=data.getString("loveVisitUrl");
       // getInteger returns a boxed value that is unboxed into the int field, so loveVisitState
       // must be present in the JSON.
       loveVisitState=data.getInteger("loveVisitState");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("username", username);
        data.put("headUrl", headUrl);
        data.put("name",name);
        data.put("title",title);
        data.put("loveVisitType",loveVisitType);
        data.put("loveVisitUrl",loveVisitUrl);
        data.put("loveVisitState",loveVisitState);
        return data;
    }

}
