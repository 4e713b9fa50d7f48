package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A medication plan entry: name, amount num in unit type (0 ug, 1 ml), time of day.
 */
@DatabaseTable(tableName = "Medicinetask")
public class Medicinetask {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String mname;
    @DatabaseField
    public int type;
    @DatabaseField
    public String num;
    @DatabaseField(columnName = "valid")
    public boolean valid;
    @DatabaseField
    public String time;
    @DatabaseField
    public int alarmcode;
}
