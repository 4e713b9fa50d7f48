/*
 * Lets the user pick two integers on two horizontal ruler scroll views, then computes, classifies
 * and uploads a BMI from them. onCreate binds the views, installs touch and scroll-stop listeners
 * that turn each ruler's offset into a number in a text view, posts default scroll positions, then
 * runs init. The calculate button runs jisuan, which reads those text views back, fills dd and
 * txbody, and calls update to post the record. Launch opens the same screen read-only with stored
 * values; there init hides the button and scrolls the rulers to those values.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.modulepinggu.bean.PingguFormInNet;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

public class BmiActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_shengao)
    TextView txshengao;
    @Bind(R.id.tx_tizhong)
    TextView txtizhong;
    @Bind(R.id.img_hub)
    ImageView hub;
    @Bind(R.id.img_hub2)
    ImageView hub2;
    @Bind(R.id.tx_bmi)
    TextView txbmi;
    @Bind(R.id.tx_body)
    TextView txbody;
    @Bind(R.id.btn_cault)
    Button btncau;
    @Bind(R.id.weight_scrollview)
    ObservableHorizontalScrollView scrollView;
    @Bind(R.id.weight_scrollview2)
    ObservableHorizontalScrollView scrollView2;
    private int tizhong;
    private int shengao;
    private float bmi;
    private Context context;
    private String dd;
    private String res;
    boolean forshow=false;
    /**
     * forshow is always true here, so init shows the given value and result strings as they are
     * and nothing is recomputed.
     */
    public static void Launch(Activity from, int bmi_h,int bmi_w,String type, String bmi)
    {
        Intent mIntent = new Intent(from, BmiActivity.class);
        mIntent.putExtra("shengao",bmi_h);
        mIntent.putExtra("tizhong",bmi_w);
        mIntent.putExtra("res",type);
        mIntent.putExtra("value",bmi);
        mIntent.putExtra("forshow",true);



        from.startActivity(mIntent);
    }

    void init()
    {
        // Missing extras default to false and 0, so a plain start stays editable and skips both
        // scroll-to-value blocks.
        forshow=getIntent().getBooleanExtra("forshow",false);
        shengao=getIntent().getIntExtra("shengao",0);
        tizhong=getIntent().getIntExtra("tizhong",0);
        dd=getIntent().getStringExtra("value");
        res=getIntent().getStringExtra("res");
        if(forshow)
        {
            txbmi.setText(dd);

            txbody.setText(res);
            titleBar.setRightLayoutClickListener(null);
            titleBar.setRightText("");
            btncau.setClickable(false);
            btncau.setVisibility(View.GONE);
            if(shengao>0)
            {
                txshengao.setText(""+shengao);
                // The scroll is delayed until after layout. The offset inverts the scroll-stop
                // mapping of 7 dp per unit above 25, e.g. shengao 170 scrolls to (170-25)*7 = 1015
                // dp.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(Densityutil.dip2px(BmiActivity.this,(shengao-25)*7),0);

                    }
                },100);
            }
            if(tizhong>0)
            {
                txtizhong.setText(""+tizhong);

                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView2.scrollTo(Densityutil.dip2px(BmiActivity.this,(tizhong-25)*7),0);
                    }
                },100);
            }


        }
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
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
                PingguHis.Launch(BmiActivity.this,1);
            }
        });


        scrollView.setOnTouchListener(new android.view.View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Action 2 is MotionEvent.ACTION_MOVE. Each move restarts the view's scroller
                // task, whose stop callback reports the settled offset. Returning false leaves the
                // event to the scroll view so it still scrolls.
                if(event.getAction()==2)
                {
                    scrollView.startScrollerTask();
                }
                return false;
            }
        });
        scrollView.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner(){
            @Override
            public void onScrollChange(int x) {

                    // An offset of 0 maps straight to 25. Otherwise the pixel offset is converted
                    // to dp and each whole 7 dp adds one unit, e.g. 2940 px at density 3.0 is 980
                    // dp, giving 25 + 140 = 165.
                    if(x==0)
                    {
                        txshengao.setText("25");
                    }
                    else
                    {
                        // context is assigned at the end of onCreate, before any scroll can have
                        // stopped.
                        int d = px2dip(context, (float) x);
                        txshengao.setText(""+(25+d/7));
                    }

            }
        });
        if(!forshow) {
            // Default start positions: 980 dp reads as 25 + 980/7 = 165 on this ruler, and the 245
            // dp below reads as 25 + 35 = 60 on the second.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(Densityutil.dip2px(BmiActivity.this, 980), 0);
                }
            }, 100);
        }


        scrollView2.setOnTouchListener(new android.view.View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction()==2)
                {
                    scrollView2.startScrollerTask();
                }
                return false;
            }
        });
        scrollView2.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner(){
            @Override
            public void onScrollChange(int x) {

                if(x==0)
                {
                    txtizhong.setText("25");
                }
                else
                {
                    int d = px2dip(context, (float) x);
                    txtizhong.setText(""+(25+d/7));
                }

            }
        });
        if(!forshow) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView2.scrollTo(Densityutil.dip2px(BmiActivity.this, 245), 0);
                }
            }, 100);
        }

        // init runs after the default scrolls are posted. Its own posts use the same 100 ms delay
        // and run after those, so in read-only mode the stored values are the final positions.
        init();

        Display mDisplay = getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        // Each ruler image is 1260 dp wide, i.e. 180 steps of 7 dp. It gets margins of half the
        // screen width less 16 dp on both sides, so offset 0 and the full scroll both bring an end
        // of the image to the same point near the screen centre. Both images share this one
        // LayoutParams object.
        int left=Densityutil.dip2px(this,16);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(Densityutil.dip2px(this,1260),Densityutil.dip2px(this,60));

        layoutParams.setMargins(W/2-left,0,W/2-left,0);
        hub.setLayoutParams(layoutParams);
        hub2.setLayoutParams(layoutParams);

        context =this;
    }

    @OnClick(R.id.btn_cault)
    void jisuan()
    {
        // parseInt throws NumberFormatException if either text is not a plain integer.
        shengao=Integer.parseInt(txshengao.getText().toString().trim());
        tizhong=Integer.parseInt(txtizhong.getText().toString().trim());
        // shengao is divided by 100 and squared, e.g. 170 and 65 give 65 / (1.7 * 1.7) = 22.49,
        // shown as "22.5".
        bmi=(tizhong/(shengao/100f*(shengao/100f)));
        DecimalFormat fnum  = new DecimalFormat("##0.0");
        dd=fnum.format(  bmi);
        txbmi.setText(""+dd);

        // Bands are tested on the one-decimal rounded value so the label matches the shown number.
        // For example, 22.49 rounds to 22.5, which is under 24 and labelled 正常, and a raw 18.47
        // shows as 18.5 and so misses the first band.
        float shown = Math.round(bmi * 10) / 10f;
        if(shown<18.5)
        {
            txbody.setText("偏瘦");
        }
        else if(shown<24)
        {
            txbody.setText("正常");
        }
        else if(shown<28)
        {
            txbody.setText("过重");
        }
        else  if(shown>=28 )
        {
            txbody.setText("肥胖");
        }
        // update sends dd and the label just set, so it must run after both are written.
        update();
    }


    public static int px2dip(Context context, float pxValue)
    {
        // Rounds half up to whole dp, e.g. at density 2.0, 100 px gives 50 and 101 px gives 50.5 +
        // 0.5 = 51.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public  void update() {
        showProgressDialog("正在同步！");

        PingguFormInNet mm = new PingguFormInNet();
        // The whole object is serialised as questionnaireJson, while type and mills are also sent
        // as separate parameters.
        mm.value=""+dd;
        mm.type=1;
        mm.result=txbody.getText().toString().trim();
        mm.mills= System.currentTimeMillis();
        mm.bmih=shengao;
        mm.bmiw=tizhong;
        String  s = new Gson().toJson(mm);
        Log.e(TAG,s);
        OkHttpUtils.getInstance();
        // username comes from the cached KEY_CHAT_ID preference.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/replaceQuestionnaire")
                .addParams("username",MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("type",""+mm.type)
                .addParams("questionnaireMill",""+mm.mills)
                .addParams("questionnaireJson",s)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                // The progress dialog is dismissed on both error and response.
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtil.e(TAG, s,true);
                disProgressDialog();
                // Success is recognised only by an exact match on the whole response body. Any
                // other body, even the same JSON with other spacing or key order, just closes the
                // progress dialog with no tip and no CloseEvent.
                if(s.equals("{\"type\":\"0\",\"info\":\"成功\"}"))
                {
                    showTip("保存成功！");
                    EventBus.getDefault().post(new CloseEvent(6));


                }
            }
        });
    }




    void sentToDoc() {
        String temp = MyUserInfoCache.getInstance().getRelationship();
        // The text holds the relationship from MyUserInfoCache, then dd and the label. It is sent
        // once to each entry of SystemConfig.getDocs(), so an empty list sends nothing.
        String s = "我" + temp + "的BMI测量数据如下：\n";

        s+=( dd+"\n");
        s+=("初步判断为：" + txbody.getText().toString());

        List<String> docs = SystemConfig.getDocs();
        for (int i = 0; i < docs.size(); i++)
            SystemConfig.sentMessage(docs.get(i), s);

    }


}
