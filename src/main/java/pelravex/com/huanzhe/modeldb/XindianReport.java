/*
 * ORMLite entity for a stored report row: a result code and tip, a date, remote and local file
 * paths, upNet, high, low and average values, sec, and the owning username.
 */
package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "XindianReport")
public class XindianReport {



    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int result;
    @DatabaseField
    public String resulttip;
    @DatabaseField
    public String date;
    @DatabaseField
    public String fileurl;
    @DatabaseField
    public String localpath;
    @DatabaseField
    public int upNet;
    @DatabaseField
    public int high;
    @DatabaseField
    public int low;
    @DatabaseField
    public int avg;
    @DatabaseField
    public int sec;
    @DatabaseField
    public String username;
    /**
     * Has no DatabaseField annotation, so ORMLite does not store it; it starts empty on each new
     * object.
     */
    public transient List<String> data=new ArrayList<>();
    @DatabaseField(unique = true)
    public String uuid;

    /**
     * Sets uuid to the current time in milliseconds as text; the column is unique, so saved rows
     * need distinct values.
     */
    public void getuuId(){

         uuid=System.currentTimeMillis()+"";
    }
}
