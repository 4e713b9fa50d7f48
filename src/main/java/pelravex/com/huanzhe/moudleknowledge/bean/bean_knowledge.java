package pelravex.com.huanzhe.moudleknowledge.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A knowledge article or video from the server (f02 title, f03 image, f04 URL, f05 source,
 * f07 type tag, "0" = none); stored locally as a favourite of usernmae.
 */
@DatabaseTable(tableName = "bean_knowledge")
public class bean_knowledge implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String usernmae;
    @DatabaseField
    public String f02;
    @DatabaseField
    public String f03;
    @DatabaseField
    public String f04;
    @DatabaseField
    public String f05;
    @DatabaseField
    public String f07;
}
