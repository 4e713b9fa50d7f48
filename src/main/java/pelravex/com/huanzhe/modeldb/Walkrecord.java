/*
 * ORMLite row of one walk test with its date, level, meter and des, all stored as text;
 * Serializable, so it can go in an Intent extra.
 */
package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One six-minute walk test.
 */
@DatabaseTable(tableName = "Walkrecord")
public class Walkrecord implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String date;
    @DatabaseField
    public String level;
    @DatabaseField
    public String meter;
    @DatabaseField
    public String des;
}
