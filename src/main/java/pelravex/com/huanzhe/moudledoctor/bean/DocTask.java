/*
 * Maps one reminder to a row of the DocTask table through OrmLite annotations; all of its fields
 * are public and are read and written directly.
 */
package pelravex.com.huanzhe.moudledoctor.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A reminder set by docusername for tousernmae (date "yyyy年MM月dd日", time "HH:mm").
 */
@DatabaseTable(tableName = "DocTask")
public class DocTask {
    /**
     * OrmLite assigns this on insert, so a new task leaves it unset until it is created.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String docusername;
    @DatabaseField
    public String tousernmae;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String task;
    @DatabaseField
    public String date;
    @DatabaseField
    public String time;
    @DatabaseField
    public boolean isremind;
    @DatabaseField
    public boolean isvalid;
    @DatabaseField
    public boolean isrecord;
    @DatabaseField
    public int alarmid;
}
