package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One day's dose of a Medicinetask (date yyyy-MM-dd, done when taken). isgroup and explan only
 * mark date header rows in the history list and are not stored.
 */
@DatabaseTable(tableName = "Medrecord")
public class Medrecord {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "date")
    public String date;
    @DatabaseField(columnName = "task_id", foreign = true, foreignAutoRefresh = true)
    public Medicinetask task;
    @DatabaseField(columnName = "done")
    public boolean done;

    public boolean isgroup;
    public boolean explan;
}
