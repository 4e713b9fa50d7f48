package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A friend notice (sent as JSON in a NIM custom notification, kept locally): action 1 request,
 * 2 agree, 3 delete, 4 refuse; imdoc 1 when the sender is a doctor.
 */
@DatabaseTable(tableName = "FriendnotiBean")
public class FriendnotiBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String fromuser;
    @DatabaseField
    public String type = "0";
    @DatabaseField
    public int action;
    @DatabaseField
    public int imdoc;
    @DatabaseField
    public String nick;
    @DatabaseField
    public String avatar;
    @DatabaseField
    public String msg;
    @DatabaseField
    public String reson;
    @DatabaseField
    public long time;
}
