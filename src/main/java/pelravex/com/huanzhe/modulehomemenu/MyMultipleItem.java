/*
 * Defines the menu row model and one static list that holds the whole edit grid. getData() refills
 * that list with the home section header, a placeholder and a divider, followed by the catalog.
 * The static helpers find or move the placeholder and the divider by identity, so callers can tell
 * where the home block ends. Only menu_id and name are non-transient, so JSON written with Gson
 * holds just those two, and the other fields are filled from the matching catalog entry after
 * reading. getDefault() builds a separate three-entry list of catalog ids for a given sicktype.
 */
package pelravex.com.huanzhe.modulehomemenu;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.huanzhe.moduleasthma.AsthmaDaily;
import pelravex.com.huanzhe.moduleasthma.SleepTest;
import pelravex.com.huanzhe.modulehome.TestStep1ActivityMy;
import pelravex.com.huanzhe.modulehome.WalkActivityMy;
import pelravex.com.huanzhe.modulepinggu.BmiActivity;
import pelravex.com.huanzhe.modulepinggu.CardioChek.CardioChekActivity;
import pelravex.com.huanzhe.modulepinggu.HeartTestEntry;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BeneCheckActivity;
import pelravex.com.huanzhe.modulepinggu.duocan.EntryDuocan;
import pelravex.com.huanzhe.modulepinggu.feigongneng.EntryFeigongneng;
import pelravex.com.huanzhe.modulepinggu.shenghua.EntryShenghua;
import pelravex.com.huanzhe.modulepinggu.tiwen.TiwenHandInput;
import pelravex.com.huanzhe.modulepinggu.xindian.XinDianEntryActivity;
import pelravex.com.huanzhe.modulepinggu.xuetang.EntryXuetang;
import pelravex.com.huanzhe.modulepinggu.xueya.EntryXueya;
import pelravex.com.huanzhe.modulepinggu.xueyang.EntryXueyang;
import pelravex.com.huanzhe.modulexiaochuan.EntryXiaochuan;
import pelravex.com.huanzhe.moudlecopd.EntryCopd;
import pelravex.com.huanzhe.moudledoctor.Askpage;

public class MyMultipleItem implements MultiItemEntity, Cloneable {

    /**
     * Field-by-field copy: a new row object whose fields hold the same values, transient ones
     * included, because clone ignores the transient modifier.
     */
    @Override
    public MyMultipleItem clone() {
        MyMultipleItem o = null;
        try {
            o = (MyMultipleItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static final String KEY_MENU_JSON = "iou7713";//自选的首页菜单的缓存Key

    public static final int TYPE_SECTION = 1;
    public static final int TYPE_CHOSED = 2;
    public static final int TYPE_ONLY_SHOW = 3;
    public static final int TYPE_EMPTY = 4;//占位空的
    public static final int TYPE_BIG_DIV = 5;//5是当作是上半部自选和未选之间的大分割线

    /**
     * A section spans all three columns of the grid the edit screen uses; an entry takes one
     * column.
     */
    public static final int SPAN_SIZE_SECTION = 3;
    public static final int SPAN_SIZE_ITEM = 1;

    /**
     * Filled by getData() with every catalog entry whose id is not -1. The ids there are unique,
     * so no entry replaces another.
     */
    public static Map<Integer, MyMultipleItem> maps = new HashMap<>();//key=menu_id

    /**
     * The single shared list behind the edit grid. getData() clears and refills this same instance
     * and returns it, so the static helpers below act on whatever list a caller got from it.
     */
    public static List<MyMultipleItem> list = new ArrayList<>();

    /**
     * Together with name, this is the only field Gson writes and reads; all the others are
     * transient.
     */
    public int menu_id;
    public transient ImageView hub;
    public transient RelativeLayout bg;//高亮(选中的)
    public String name;
    public transient int itemType;
    /**
     * Set on a catalog entry while a copy of it sits on the home block.
     */
    public transient boolean checked = false;
    public transient int spanSize;
    public transient Class toPage;
    public transient int icon;

    public void toggle() {
        if (checked)
            checked = false;
        else
            checked = true;
    }

    /**
     * Used for section headers and the sentinel rows, which therefore get a null target page and
     * icon 0.
     */
    public MyMultipleItem(int menu_id, int itemType, String name, int spanSize) {
        this.itemType = itemType;
        this.name = name;
        this.spanSize = spanSize;
        this.menu_id = menu_id;
    }

    public MyMultipleItem(int menu_id, int itemType, String name, int spanSize, Class toPage, int icon) {
        this.itemType = itemType;
        this.name = name;
        this.spanSize = spanSize;
        this.menu_id = menu_id;
        this.toPage = toPage;
        this.icon = icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Sentinels with id -1. MyMultipleItem does not override equals, so indexOf, remove and
     * contains below match only these exact instances; a clone or a parsed item never matches
     * them.
     */
    private static MyMultipleItem first = new MyMultipleItem(-1, TYPE_BIG_DIV, "DIV", SPAN_SIZE_SECTION);
    private static MyMultipleItem empty = new MyMultipleItem(-1, TYPE_EMPTY, "KONG", SPAN_SIZE_SECTION);

    /**
     * Returns -1 when the row is not in the list.
     */
    public static int getEmptyIndex() {
        return list.indexOf(empty);
    }

    public static int getFirstIndex() {
        return list.indexOf(first);
    }

    public static void removeEmpty() {
        list.remove(empty);
    }

    /**
     * Always inserts at index 1, directly after the home header. It adds a second reference if one
     * is already present, so callers check hasEmpty() first.
     */
    public static void addEmpty() {
        list.add(1, empty);
    }

    public static boolean hasEmpty() {
        return list.contains(empty);
    }

    public static List<MyMultipleItem> getDefault(int sicktype) {
        // This local list shadows the static field, so the method builds a fresh list and leaves
        // the shared grid list untouched.
        List<MyMultipleItem> list = new ArrayList<>();


        // A sicktype of 1 or 2 gives ids 4, 12 and 7; any other value gives ids 0, 1 and 2.
        switch (sicktype) {
            case 1:
            case 2:
                list.add(new MyMultipleItem(4, TYPE_ONLY_SHOW, "血氧测量", SPAN_SIZE_ITEM, EntryXueyang.class, R.mipmap.icon_home2));
                list.add(new MyMultipleItem(12, TYPE_ONLY_SHOW, "慢阻肺问卷调查", SPAN_SIZE_ITEM, EntryCopd.class, R.mipmap.icon_home15));
                list.add(new MyMultipleItem(7, TYPE_ONLY_SHOW, "慢阻肺综合评估", SPAN_SIZE_ITEM, TestStep1ActivityMy.class, R.mipmap.icon_home6));
                break;
            default:
                list.add(new MyMultipleItem(0, TYPE_ONLY_SHOW, "血压测量", SPAN_SIZE_ITEM, EntryXueya.class, R.mipmap.icon_home1));
                list.add(new MyMultipleItem(1, TYPE_ONLY_SHOW, "心电测量", SPAN_SIZE_ITEM, XinDianEntryActivity.class, R.mipmap.icon_home5));
                list.add(new MyMultipleItem(2, TYPE_ONLY_SHOW, "血糖测量", SPAN_SIZE_ITEM, EntryXuetang.class, R.mipmap.icon_home3));
                break;
        }
        return list;
    }

    public static List<MyMultipleItem> getData() {
        // Clearing keeps the same list instance, so any earlier reference to it sees the rebuilt
        // rows and loses any rows added since.
        list.clear();
        maps.clear();

        //首页
        list.add(new MyMultipleItem(-1, TYPE_SECTION, "首页", SPAN_SIZE_SECTION));
        // The home block starts empty: header at 0, placeholder at 1, divider at 2. Callers insert
        // chosen entries before the divider.
        list.add(empty);
        list.add(first);

        //健康监测
        list.add(new MyMultipleItem(-1, TYPE_SECTION, "健康监测", SPAN_SIZE_SECTION));
        list.add(new MyMultipleItem(0, TYPE_ONLY_SHOW, "血压测量", SPAN_SIZE_ITEM, EntryXueya.class, R.mipmap.icon_home1));
        list.add(new MyMultipleItem(1, TYPE_ONLY_SHOW, "心电测量", SPAN_SIZE_ITEM, XinDianEntryActivity.class, R.mipmap.icon_home5));
        list.add(new MyMultipleItem(2, TYPE_ONLY_SHOW, "血糖测量", SPAN_SIZE_ITEM, EntryXuetang.class, R.mipmap.icon_home3));
        list.add(new MyMultipleItem(3, TYPE_ONLY_SHOW, "生化BU-34", SPAN_SIZE_ITEM, EntryShenghua.class, R.mipmap.icon_home4));
        list.add(new MyMultipleItem(4, TYPE_ONLY_SHOW, "血氧测量", SPAN_SIZE_ITEM, EntryXueyang.class, R.mipmap.icon_home2));
        list.add(new MyMultipleItem(13, TYPE_ONLY_SHOW, "多参仪测量", SPAN_SIZE_ITEM, EntryDuocan.class, R.mipmap.icon_home16));
        list.add(new MyMultipleItem(16, TYPE_ONLY_SHOW, "体温", SPAN_SIZE_ITEM, TiwenHandInput.class, R.mipmap.icon_tempera));
        list.add(new MyMultipleItem(17, TYPE_ONLY_SHOW, "肺功能仪", SPAN_SIZE_ITEM, EntryFeigongneng.class, R.mipmap.icon_lungf));
        list.add(new MyMultipleItem(18, TYPE_ONLY_SHOW, "生化-BJ", SPAN_SIZE_ITEM, BeneCheckActivity.class, R.mipmap.icon_bj19));
        list.add(new MyMultipleItem(19, TYPE_ONLY_SHOW, "生化-卡迪克", SPAN_SIZE_ITEM, CardioChekActivity.class, R.mipmap.icon_home19));

        //健康评估
        list.add(new MyMultipleItem(-1, TYPE_SECTION, "健康评估", SPAN_SIZE_SECTION));
        list.add(new MyMultipleItem(5, TYPE_ONLY_SHOW, "BMI身体指标", SPAN_SIZE_ITEM, BmiActivity.class, R.mipmap.icon_home12));
        list.add(new MyMultipleItem(7, TYPE_ONLY_SHOW, "慢阻肺综合评估", SPAN_SIZE_ITEM, TestStep1ActivityMy.class, R.mipmap.icon_home6));
        list.add(new MyMultipleItem(12, TYPE_ONLY_SHOW, "慢阻肺问卷调查", SPAN_SIZE_ITEM, EntryCopd.class, R.mipmap.icon_home15));
        list.add(new MyMultipleItem(8, TYPE_ONLY_SHOW, "哮喘问卷调查", SPAN_SIZE_ITEM, EntryXiaochuan.class, R.mipmap.icon_home9));
        list.add(new MyMultipleItem(10, TYPE_ONLY_SHOW, "哮喘日志", SPAN_SIZE_ITEM, AsthmaDaily.class, R.mipmap.icon_home7));
        list.add(new MyMultipleItem(9, TYPE_ONLY_SHOW, "Epworth嗜睡量表", SPAN_SIZE_ITEM, SleepTest.class, R.mipmap.icon_home8));
        list.add(new MyMultipleItem(11, TYPE_ONLY_SHOW, "6分钟步行测试", SPAN_SIZE_ITEM, WalkActivityMy.class, R.mipmap.icon_home11));
        list.add(new MyMultipleItem(6, TYPE_ONLY_SHOW, "心脏年龄自测", SPAN_SIZE_ITEM, HeartTestEntry.class, R.mipmap.icon_home10));
        list.add(new MyMultipleItem(14, TYPE_ONLY_SHOW, "中医体质辨识", SPAN_SIZE_ITEM, Askpage.class, R.mipmap.icon_home18));
        list.add(new MyMultipleItem(15, TYPE_ONLY_SHOW, "缺血性心血管病风险评估", SPAN_SIZE_ITEM, Askpage.class, R.mipmap.icon_home17));


        // Header and sentinel rows have id -1 and are kept out of the map.
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).menu_id != -1)
                maps.put(list.get(i).menu_id, list.get(i));
        return list;
    }

}
