package pelravex.com.huanzhe.moudledoctor.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved text of username: type 0 a quick reply, 1 a visiting place.
 */
@DatabaseTable(tableName = "DocQuick")
public class DocQuick {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String username;
    @DatabaseField
    public String content;
    @DatabaseField
    public int type;
}
