/*
 * Shows one blood-pressure reading, rates it, stores it locally and syncs it to the server. The
 * static launchers put systolic pressure, diastolic pressure, heart rate and an optional date into
 * the intent. onCreate reads these extras and calls refreshViews, which fills the texts, gets a
 * category index from SystemConfig.jisuanXueya and passes it to setBg. setBg styles the card and
 * then calls save, which, unless the show flag is set, inserts a record and uploads all of the
 * user's unsynced readings. The arrays res, eatres and spotres need an entry for every index the
 * category calculation can return.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

public class XueyaResultActivity extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_measure_time)
    TextView txtime;
    @Bind(R.id.tx_measure_hub)
    TextView txhub;
    @Bind(R.id.tx_measure_h)
    TextView txh;
    @Bind(R.id.tx_measure_l)
    TextView txl;
    @Bind(R.id.tx_measure_heart)
    TextView txheart;

    @Bind(R.id.tx_measure_re1)
    TextView txre1;
    @Bind(R.id.tx_measure_re2)
    TextView txre2;
    @Bind(R.id.tx_measure_re3)
    TextView txre3;
    @Bind(R.id.tx_measure_re4)
    TextView txre4;

    @Bind(R.id.lin_measure_bg)LinearLayout linbgl;
    @Bind(R.id.lin_hub)LinearLayout linhub;

    @Bind(R.id.view_cur0)View cur0;
    @Bind(R.id.view_cur1)View cur1;

    /**
     * These readings are copied from intent extras in onCreate, and each is 0 when its extra is
     * missing.
     */
    int highPressure;
    int lowPressure;
    int heart;
    /**
     * This is formatted once, when the activity instance is created, as year-month-day
     * hour:minute. It becomes the reading time whenever no date extra was passed.
     */
    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = format.format(new Date());

    /**
     * Verdict lines, indexed by the jisuanXueya category: 0 is low, 1 normal, 2 high-normal, and 3
     * to 5 mild, moderate and severe hypertension.
     */
    String res[]={"1.您本次测量血压偏低，可能是低血压，请多补充营养，注意身体恢复~",
                  "1.您本次测量血压正常，非常棒哦！请继续保持~",
                    "1.您本次测量血压正常偏高，请多多注意哦",
                    "1.您本次测量血压偏高，可能是轻度高血压，一定要注意了！请多多关注自己的血压~",
                    "1.您本次测量血压偏高，可能是中度高血压，请一定注意！必要时，请咨询您的医生吧~",
                    "1.您本次测量血压偏高，可能是重度高血压，建议您在医生的指导下合理降压，祝您健康~",
                    };
    String eatres[]={"3. 请询问医生是否需要用药。同时，多吃绿色蔬菜，戒烟、戒酒，坚持经常运动及慢跑，应尽量避免紧张的情绪及焦虑，并每天坚持测量血压" ,
                     "3. 请坚持经常运动及慢跑，并继续保持良好生活习惯",
                     "3. 坚持经常运动及慢跑，多吃绿色蔬菜，戒烟、戒酒，并控制体重",
                     "3. 请询问医生是否需要用药，并每天坚持测量血压",
                     "3. 尽快就医，建议用药干预。每天坚持测量血压",
                     "3. 请尽快就医，听取医生的建议。 每天坚持测量血压"
                    };

    String spotres[]={"",
            "",
            "",
            "4. 控制体重多吃绿色蔬菜，戒烟、戒酒，坚持经常运动及慢跑，并避免紧张的情绪及焦虑",
            "4.  改变生活方式，消除不利于身体和心理健康的行为，同时控制体重，合理膳食、有氧运动、避免紧张的情绪及焦虑",
            "4.  改变生活方式，消除不利于身体和心理健康的行为，同时控制体重，合理膳食、有氧运动、避免紧张的情绪及焦虑"};


    /**
     * When true, save returns without writing anything, so showing an existing reading never
     * inserts a duplicate record.
     */
    boolean show=false;

    /**
     * Date taken from the intent. When it is null or empty, the date field is used for display and
     * storage instead.
     */
    String fromedate="";
    /**
     * Opens the screen for an existing reading whose values arrive as strings. Integer.parseInt
     * throws NumberFormatException on null or non-numeric text before the activity starts. The
     * show extra stops the reading from being saved again.
     */
    public static void LaunchForshow(Activity from,String h,String l,String heart,String date){
        Intent intent=new Intent(from,XueyaResultActivity.class);
        intent.putExtra("h",Integer.parseInt(h));
        intent.putExtra("l",Integer.parseInt(l));
        intent.putExtra("date",date);
        intent.putExtra("heart",Integer.parseInt(heart));
        intent.putExtra("show",true);
        from.startActivity(intent);
    }

    /**
     * Opens the screen for a new reading with an explicit date, which is both displayed and stored
     * in the record.
     */
    public static void Launch(Activity from,int h,int l,int heart,String date){
        Intent intent=new Intent(from,XueyaResultActivity.class);
        intent.putExtra("h",h);
        intent.putExtra("l",l);
        intent.putExtra("date",date);
        intent.putExtra("heart",heart);
        from.startActivity(intent);
    }

    /**
     * Works like the dated launcher but passes no date extra, so the creation-time date is
     * displayed and stored.
     */
    public static void Launch(Activity from,int h,int l,int heart){
        Intent intent=new Intent(from,XueyaResultActivity.class);
        intent.putExtra("h",h);
        intent.putExtra("l",l);
        intent.putExtra("heart",heart);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueya_result);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(XueyaResultActivity.this, XueyaHistoryActivity.class);
                startActivity(intent);
            }
        });


        highPressure=getIntent().getIntExtra("h",0);
        lowPressure=getIntent().getIntExtra("l",0);
        heart=getIntent().getIntExtra("heart",0);
        fromedate=getIntent().getStringExtra("date");

        // savedInstanceState is non-null only when the activity is being recreated, such as after
        // rotation. Treating that case as show mode keeps setBg's call to save from inserting the
        // same reading twice.
        show=getIntent().getBooleanExtra("show",false) || savedInstanceState!=null;

        refreshViews();

    }


    /**
     * Uses the category index to pick the colour: the stroke colour comes from
     * SystemConfig.colors_xueya[index]. That colour is reused for the category text and for both
     * marker bars. The method ends by calling save, so every refresh also stores the reading.
     */
    void setBg(int index){

        int strokeWidth = Densityutil.dip2px(this,1);
        int strokeColor=Color.parseColor(SystemConfig.colors_xueya[index]);
        int fillColor = Color.parseColor("#ffffff");//内部填充颜色
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth, strokeColor);
        txhub.setTextColor(strokeColor);

        linbgl.setBackgroundDrawable(gd);

        cur0.setBackgroundColor(strokeColor);
        cur1.setBackgroundColor(strokeColor);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) linhub.getLayoutParams();
        // The top margin is 300 − (index + 1) × 50 dp: index 0 gives 250 dp, index 3 gives 100 dp
        // and index 5 gives 0. Higher categories therefore sit higher on the scale.
        para.setMargins( 0 , Densityutil.dip2px(this,(300-(index+1)*50)),0,0);

        linhub.setLayoutParams(para);

        save();
    }

    /**
     * Writes to the bound views, so it has to run after ButterKnife.bind.
     */
    private void refreshViews() {
        if(!TextUtils.isEmpty(fromedate)){
            txtime.setText(fromedate);
        }else{
            txtime.setText(date);
        }
        txheart.setText(""+heart);
        txh.setText(""+highPressure);
        txl.setText(""+lowPressure);
        // Heart rate bands are up to 60 slow, 61 to 100 normal, and above 100 fast. For example,
        // 72 fails the first test and matches the second.
        if(heart<=60){
            txre2.setText("2.您的心率过缓");
        }else if(heart<=100){
            txre2.setText("2.您的心率正常");
        }else if(heart>100){
            txre2.setText("2.您的心率过块");
        }

        // The returned index selects the label, all three advice lines and, through setBg, the
        // colour and marker position.
        int re=SystemConfig.jisuanXueya(highPressure,lowPressure);
        txhub.setText(SystemConfig.hubs[re]);
        txre1.setText(res[re]);
        txre3.setText(eatres[re]);
        txre4.setText(spotres[re]);

        setBg(re);

    }

    List<Measurerecord> datas=new ArrayList<>();
    /**
     * Saves the reading as a new row with type 0 and upNet 0, under the user id cached as
     * KEY_CHAT_ID. All values are stored as strings. If the insert throws SQLException, the stack
     * trace is printed and the upload is skipped.
     */
    void save(){

        if(!show) {
            String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
            Measurerecord measurerecord =new Measurerecord();
            if(!TextUtils.isEmpty(fromedate)){
                measurerecord.date=fromedate;
            }else{
                measurerecord.date=date;
            }

                measurerecord.type=0;

                measurerecord.highhanded = "" + highPressure;

                measurerecord.lowpressure = "" + lowPressure;

                measurerecord.heartrate = heart + "";

                measurerecord.username = username;

                measurerecord.getuuId();

                // upNet：0 未上传，1 已上传
                measurerecord.upNet=0;

                try {
                    DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
                    sentToDoc();
                    upLoadXueYaCache();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
        }

    }

    void sentToDoc(){

    }


    /**
     * Sends every stored type-0 reading of the current user whose upNet is still 0, newest date
     * first, in one POST request. Each record is given the session token and a hub recomputed from
     * its stored pressures. A record whose values fail to parse keeps its previous hub and is
     * still sent.
     */
    private void upLoadXueYaCache() {
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            datas=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date",false).where()
                    .eq("type",0).and().eq("username",username).and().eq("upNet",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // When nothing is pending, no request is made.
        if(datas.size()!=0){
            String token = NimUIKit.token;
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).token = token;
                try {
                    int re = SystemConfig.jisuanXueya(Integer.parseInt(datas.get(i).highhanded),
                            Integer.parseInt(datas.get(i).lowpressure));
                    datas.get(i).hub = re+"";
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            LogUtil.e(TAG, "upload count=" + datas.size(),true);
            OkHttpUtils.getInstance()//
                    .post()//
                    .url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure")//
                    .addParams("token", token)
                    .addParams("bloodPressureList", new Gson().toJson(datas))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast("同步服务器失败！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(TAG, "res=" + response);
                            // Only a body exactly equal to this JSON text counts as success. Any
                            // other reply leaves the records at upNet 0, so the next save sends
                            // them again.
                            if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                Toast("同步成功！");
                                // Marks each uploaded record as synced and writes it back. Because
                                // every record was read from the table, createOrUpdate updates its
                                // existing row instead of adding a new one.
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).upNet = 1;
                                    try {
                                        DataBaseHelper.getHelper(XueyaResultActivity.this).getMeasureDao().createOrUpdate(datas.get(i));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

}
