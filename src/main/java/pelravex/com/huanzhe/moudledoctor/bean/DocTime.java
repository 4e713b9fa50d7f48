package pelravex.com.huanzhe.moudledoctor.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A doctor's visiting slots on one weekday (week 1..7, 0 the header row): mor / noon 1 when
 * visiting in the morning / afternoon, at morplace / noonplace.
 */
@DatabaseTable(tableName = "DocTime")
public class DocTime {
    public static String[] weeks = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String username;
    @DatabaseField
    public int week;
    @DatabaseField
    public int mor;
    @DatabaseField
    public int noon;
    @DatabaseField
    public String morplace;
    @DatabaseField
    public String noonplace;
}
