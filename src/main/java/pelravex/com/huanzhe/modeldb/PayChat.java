/*
 * ORMLite table of paid consultation orders, one row per order, holding docnum, usernum, ordernum,
 * the payment state, mills and chattype.
 */
package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A paid consultation order (orderstatue 0 unpaid, 1 paid; mills the order time).
 */
@DatabaseTable(tableName = "PayChat")
public class PayChat {
    /**
     * The database fills id on insert, so a new row leaves it unset.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String docnum;
    @DatabaseField
    public String usernum;
    @DatabaseField
    public String ordernum;
    @DatabaseField
    public int orderstatue;
    @DatabaseField
    public long mills;
    @DatabaseField
    public int chattype;
}
