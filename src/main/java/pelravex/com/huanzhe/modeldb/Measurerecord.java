/*
 * Maps one measurement row for OrmLite: lung values with their percent of predicted, blood oxygen,
 * pressure, sugar, heart rate, temperature and weight. Fields marked as database fields become
 * columns, and uuid is unique, so a repeated uuid cannot be stored twice. The getuuId helpers fill
 * uuid from the clock, and getxuetangUUID builds it from the day, time slot and user.
 * getBeforeOrAfter turns a slot constant into a before or after meal flag.
 */
package pelravex.com.huanzhe.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

/**
 * 检测数据表
 */
@DatabaseTable(tableName = "Measurerecord")
public class Measurerecord {
    /**
     * Slot codes 0 to 7 for a blood sugar reading, stored in xuetangtime and read by
     * getBeforeOrAfter.
     */
    public static final int T_MOR=0;
    public static final int T_B_breakfast=1;
    public static final int T_A_breakfast=2;
    public static final int T_B_lunch=3;
    public static final int T_A_lunch=4;
    public static final int T_B_dinner=5;
    public static final int T_A_dinner=6;
    public static final int T_NIG=7;


    /**
     * 条目主键
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * 测试项目
     */
    @DatabaseField()
    public int type;

    /**
     * 结果
     */
    @DatabaseField()
    public int result;

    /**
     * 测试日期
     */
    @DatabaseField()
    public String date;

    /**
     *肺通气
     * 得数
     */
    @DatabaseField()
    public String FEV1;

    /**
     * 预计值百分比
     */
    @DatabaseField()
    public float fevper;

    /**
     * 得数
     */
    @DatabaseField()
    public String FVC;

    /**
     *百分比
     */
    @DatabaseField()
    public float fvcper;
    /**
     * 峰值呼气流速
     * 得数
     */
    @DatabaseField()
    public String PEF;

    /**
     * 预计值百分比
     */
    @DatabaseField()
    public float pefper;

    /**
     * 年龄
     */
    @DatabaseField()
    public String age;

    //血氧
    @DatabaseField()
    public String oxygen;

    @DatabaseField
    public String high;

    @DatabaseField
    public String lowpressure;
    @DatabaseField
    public String highhanded;

    /**
     * 血糖
     */
    @DatabaseField
    public String bloodsugar;
    @DatabaseField
    public int bsbefore;
    @DatabaseField
    public String smoke;
    @DatabaseField
    public String heartrate;
    //体温
    @DatabaseField
    public String temperature;
    //体重
    @DatabaseField
    public String weight;


    //血糖测量时段，取值见T_开头的常量
    @DatabaseField
    public int xuetangtime;
    //唯一标识
    @DatabaseField(unique = true)
    public String uuid;

    @DatabaseField
    public String username;
    @DatabaseField
    public String unit;
    @DatabaseField
    public String value;
    @DatabaseField
    public String shegnhuaID;

    /**
     * Uses the current millisecond, so two records made in the same millisecond would get the same
     * value in the unique column.
     */
    public void getuuId(){
        uuid=""+System.currentTimeMillis();
    }

    /**
     * Adds i to the clock so records made in one loop differ; with clock value t and i=3, uuid is
     * the decimal text of t+3.
     */
    public void getuuId(int i){
        uuid=""+(System.currentTimeMillis()+i);
    }
    @DatabaseField
    public String xuetang_mill;

    public void getxuetangmill(){
        xuetang_mill=""+System.currentTimeMillis();
    }

    /**
     * These fields lack DatabaseField, so they are not stored in the table.
     */
    public String token;
    public String hub;
    public int terminal=0;
    @DatabaseField
    public int upNet;


    /**
     * date must have at least ten characters or substring throws. For a date whose first ten
     * characters are aaaa-bb-cc and slot 3, uuid becomes aaaa-bb-cc3, then aaaabbcc3 once the
     * hyphens are removed, then has username added. The same day, slot and user therefore give the
     * same uuid.
     */
    public void getxuetangUUID(String date ,int xuetangtime,String username){
        uuid=date.substring(0,10)+xuetangtime;
        uuid=uuid.replaceAll("\\-","");

        uuid+=username;

        LogUtil.e("uuid",""+uuid);

    }


    /**
     * Returns 1 only for the three after-meal slots (2, 4, 6) and 0 for the rest; a value outside
     * 0 to 7 matches no case and also returns 0. For example, T_A_lunch (4) gives 1.
     */
    public static int getBeforeOrAfter(int xuetangtime){
        int ba=0;
        switch (xuetangtime){
            case T_MOR:
                ba=0;
                break;
            case T_B_breakfast:
                ba=0;
                break;
            case T_A_breakfast:
                ba=1;
                break;
            case T_B_lunch:
                ba=0;
                break;
            case T_A_lunch:
                ba=1;
                break;
            case T_B_dinner:
                ba=0;
                break;
            case T_A_dinner:
                ba=1;
                break;
            case T_NIG:
                ba=0;
                break;
        }
        return ba;
    }




}
