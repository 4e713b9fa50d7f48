package pelravex.com.huanzhe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings, label tables and the rules that grade readings.
 */
public class SystemConfig {

    /**
     * Server address: API root (with its path, e.g. "http://host:port/yihuxi") and file root.
     * They start as ApiService's; setServer points both these and ApiService at another server.
     */
    public static String BaseUrl = ApiService.startUrl;
    public static String FileUrl = ApiService.fileurl;

    public static void setServer(String base, String file) {
        BaseUrl = base;
        FileUrl = file;
        ApiService.startUrl = base;
        ApiService.apiurl = base;
        ApiService.fileurl = file;
    }

    /**
     * WeChat app id and secret: none in this build.
     */
    public static String WX_ID = "";
    public static String WX_SEC = "";

    /**
     * Default avatars (paths on the file server).
     */
    public static String def_man = "/upload/avatar/def_man.png";
    public static String def_women = "/upload/avatar/def_women.png";

    /**
     * Blood pressure classes, index = jisuanXueya.
     */
    public static String[] hubs = {"低血压", "正常", "正常高值", "轻度高血压", "中度高血压", "重度高血压"};
    public static String[] colors_xueya = {"#1E90FF", "#2BB24C", "#8BC34A", "#FFC107", "#FF9800", "#F44336"};

    /**
     * Blood pressure class (mmHg) by the Chinese hypertension guideline: 0 low (systolic < 90,
     * diastolic < 60), 1 normal (< 120 / < 80), 2 high-normal (120-139 / 80-89), 3 grade 1
     * (140-159 / 90-99), 4 grade 2 (160-179 / 100-109), 5 grade 3 (>= 180 / >= 110). The higher
     * of the systolic and diastolic classes is the result.
     */
    public static int jisuanXueya(int high, int low) {
        int h;
        if (high < 90) {
            h = 0;
        } else if (high < 120) {
            h = 1;
        } else if (high < 140) {
            h = 2;
        } else if (high < 160) {
            h = 3;
        } else if (high < 180) {
            h = 4;
        } else {
            h = 5;
        }
        int l;
        if (low < 60) {
            l = 0;
        } else if (low < 80) {
            l = 1;
        } else if (low < 90) {
            l = 2;
        } else if (low < 100) {
            l = 3;
        } else if (low < 110) {
            l = 4;
        } else {
            l = 5;
        }
        return Math.max(h, l);
    }

    /**
     * Blood oxygen classes, index = jisuanxueyang.
     */
    public static String[] xueyanghub = {"低氧血症", "供氧不足", "正常"};
    public static String[] colors_xueyang = {"#F44336", "#FF9800", "#2BB24C"};

    /**
     * SpO2 (%): 0 below 90 (hypoxaemia), 1 90-94 (low), 2 95 and above (normal).
     */
    public static int jisuanxueyang(int oxy) {
        if (oxy < 90) {
            return 0;
        } else if (oxy < 95) {
            return 1;
        }
        return 2;
    }

    /**
     * Blood sugar classes, index = jisuanxuetang.
     */
    public static String[] xuetanghub = {"低血糖", "正常", "偏高", "高血糖"};
    public static String[] colors_xuetang = {"#1E90FF", "#2BB24C", "#FF9800", "#F44336"};

    /**
     * Blood sugar time slots, index = Measurerecord.T_MOR .. T_NIG.
     */
    public static String[] xuetangtime = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    /**
     * Blood sugar (mmol/L) class; meal "0" fasting, otherwise after a meal. 0 below 3.9 (low);
     * fasting: 1 below 6.1, 2 below 7.0, 3 from 7.0; after a meal: 1 below 7.8, 2 below 11.1,
     * 3 from 11.1. A value that is not a number throws NumberFormatException.
     */
    public static int jisuanxuetang(String value, String meal) {
        float v = Float.parseFloat(value);
        boolean fasting = "0".equals(meal);
        if (v < 3.9f) {
            return 0;
        } else if (v < (fasting ? 6.1f : 7.8f)) {
            return 1;
        } else if (v < (fasting ? 7.0f : 11.1f)) {
            return 2;
        }
        return 3;
    }

    /**
     * ECG result classes, index = result + 1 (result -1 normal .. 2).
     */
    public static String[] xindainhubs = {"正常", "疑似异常", "异常", "严重异常"};
    public static String[] colors_xindian = {"#2BB24C", "#FFC107", "#FF9800", "#F44336"};

    /**
     * Names by Measurerecord.type.
     */
    public static String[] shenghuaName = {"血压", "血糖", "血氧", "吸烟", "血糖", "血总胆固醇", "血甘油三酯",
            "血高密度脂蛋白", "血酮体", "尿液亚硝酸盐", "尿液白细胞", "尿胆原", "尿蛋白", "尿潜血", "尿酮体",
            "尿胆红素", "尿糖", "尿维生素C", "尿PH", "尿比重", "心电", "体温", "肺功能", "尿酸", "血低密度脂蛋白",
            "糖化血红蛋白", "糖化血清蛋白"};

    /**
     * Biochemistry tips by result: 0 normal, 1 borderline, 2 low, 3 high.
     */
    public static String[] shenghua_xuetang = {"血糖正常", "血糖处于临界值，请注意", "血糖偏低", "血糖偏高"};
    public static String[] shenghua_xuedanguchun = {"总胆固醇正常", "总胆固醇处于临界值，请注意", "总胆固醇偏低", "总胆固醇偏高"};
    public static String[] shenghua_xuesanzhi = {"甘油三酯正常", "甘油三酯处于临界值，请注意", "甘油三酯偏低", "甘油三酯偏高"};
    public static String[] shenghua_xuegaomizhi = {"高密度脂蛋白正常", "高密度脂蛋白处于临界值，请注意", "高密度脂蛋白偏低", "高密度脂蛋白偏高"};
    public static String[] shenghua_xuetongti = {"血酮体正常", "血酮体处于临界值，请注意", "血酮体偏低", "血酮体偏高"};
    public static String[] shenghua_xuedimizhi = {"低密度脂蛋白正常", "低密度脂蛋白处于临界值，请注意", "低密度脂蛋白偏低", "低密度脂蛋白偏高"};
    public static String[] shenghua_tanghuadanbai = {"糖化蛋白正常", "糖化蛋白处于临界值，请注意", "糖化蛋白偏低", "糖化蛋白偏高"};
    /**
     * Urine tests: 0 negative, 2 positive.
     */
    public static String[] shenghua_niao = {"阴性，正常", "处于临界值，请注意", "阳性，异常", "偏高，异常"};
    public static String[] colors_shenghua = {"#2BB24C", "#FFC107", "#FF9800", "#F44336"};

    /**
     * Picker values: heights 30-250 cm, ages 1-150, weights 10-200 kg.
     */
    public static List<String> getHigharea() {
        return range(30, 250);
    }

    public static List<String> getAgeare() {
        return range(1, 150);
    }

    public static List<String> getWarea() {
        return range(10, 200);
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Predicted peak expiratory flow (L/min); sex 0 male, 1 female. From 15 years: Nunn & Gregg
     * (1989); below 15: (height - 100) * 5 + 100.
     */
    public static int judge(int sex, int height, int age) {
        if (age < 15) {
            return (height - 100) * 5 + 100;
        }
        double pef;
        if (sex == 0) {
            pef = Math.exp(0.544 * Math.log(age) - 0.0151 * age - 74.7 / height + 5.48);
        } else {
            pef = Math.exp(0.376 * Math.log(age) - 0.0120 * age - 58.8 / height + 5.63);
        }
        return (int) Math.round(pef);
    }

    /**
     * Predicted spirometry (gender 0 male, 1 female; weight is not used). From 18 years: ECCS 1993
     * (height in m, ages 18-25 taken as 25). Below 18: power laws of height in cm (Polgar &
     * Promadhat), standing in for the Zapletal child tables.
     * PEF in L/min, FEV1 and FVC in L.
     */
    public static int eccs93_zapletal_pef(int age, int height, int weight, int gender) {
        if (age < 18) {
            return 5 * height - 400;
        }
        double h = height / 100.0;
        int a = Math.max(age, 25);
        double lps = gender == 0 ? 6.14 * h - 0.043 * a + 0.15 : 5.50 * h - 0.030 * a - 1.11;
        return (int) Math.round(lps * 60);
    }

    public static double eccs93_zapletal_fev1(int age, int height, int weight, int gender) {
        if (age < 18) {
            return 2.1e-3 * Math.pow(height, 2.80) / 1000;
        }
        double h = height / 100.0;
        int a = Math.max(age, 25);
        return gender == 0 ? 4.30 * h - 0.029 * a - 2.49 : 3.95 * h - 0.025 * a - 2.60;
    }

    public static double eccs93_zapletal_fvc(int age, int height, int weight, int gender) {
        if (age < 18) {
            return 4.4e-3 * Math.pow(height, 2.67) / 1000;
        }
        double h = height / 100.0;
        int a = Math.max(age, 25);
        return gender == 0 ? 5.76 * h - 0.026 * a - 4.34 : 4.43 * h - 0.026 * a - 2.89;
    }

    /**
     * NIM accounts of the user's doctors.
     */
    public static List<String> getDocs() {
        List<String> docs = new ArrayList<>();
        for (MyUserInfo u : MyUserInfoCache.getInstance().getAllUsersOfMyDoc()) {
            docs.add(u.getAccount());
        }
        return docs;
    }

    /**
     * Sends a NIM text message to one account.
     */
    public static void sentMessage(String account, String text) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Makes a ListView as tall as its rows (plus extra px), for a list inside a scroll view.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extra;
        listView.setLayoutParams(params);
    }
}
