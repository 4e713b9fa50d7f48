/*
 * Runs a six-minute walk test. gostart starts or stops a countdown that updates the clock and
 * encouragement text each second. Only after the countdown finishes naturally does gosubmit accept
 * the walked distance in metres. The distance is graded into one of four levels, saved as a
 * Walkrecord through DataBaseHelper, and passed to WalkResult. The flags iswalk and isIswalkover
 * are shared by the click handlers and the timer callbacks and hold the state: walking, finished
 * or idle.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Walkrecord;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;

public class WalkActivityMy extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.ed_met)
    EditText ed_met;
    @Bind(R.id.btn_submit)
    Button submit;
    @Bind(R.id.lin_video)
    LinearLayout video;
    @Bind(R.id.btn_start)
    Button start;
    @Bind(R.id.tx_time)
    TextView time;
    @Bind(R.id.tx_hub)
    TextView hub;

    /**
     * 360000 ms is six minutes, with a tick every 1000 ms. The same timer object is reused, since
     * start() begins again from the full duration after a cancel or a finish.
     */
    TimeCount timeCount = new TimeCount(360000, 1000);

    /**
     * iswalk is true while the countdown runs. isIswalkover is true only between a natural finish
     * and the next start.
     */
    boolean iswalk = false;
    boolean isIswalkover = false;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * levles and results are indexed by the same grade, 0 to 3, that gosubmit computes.
     */
    String[] levles = new String[]{"1级", "2级", "3级", "4级"};
    String[] results = new String[]{"心肺功能差，请重视！", "心肺功能有点差，请多加重视~！", "心肺功能接近正常", "心肺功能已正常"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk);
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
                startActivity(new Intent(WalkActivityMy.this, WalkHistory.class));
            }
        });
    }


    @OnClick(R.id.btn_submit)
    void gosubmit() {
        if (!isIswalkover) {
            Toast("请等待计时结束后，填写正确数值！");
        } else if (TextUtils.isEmpty(ed_met.getEditableText().toString().trim())) {
            Toast("请您填写步行距离！");
        } else {
            // met is an int, so below 300 gives grade 0, 300 to 374 gives 1, 375 to 449 gives 2,
            // and 450 or more gives 3. For example, 400 fails the check against 374.9 and passes
            // the one against 449.5, so the record gets levles[2] and results[2].
            int met = Integer.parseInt(ed_met.getEditableText().toString().trim());
            int re = 0;
            if (met < 300) {
                re = 0;
            } else if (met < 374.9) {
                re = 1;
            } else if (met < 449.5) {
                re = 2;
            } else if (met >= 450) {
                re = 3;
            }
            // The timestamp is formatted as yyyy-MM-dd HH:mm in the device's default time zone.
            String date = format.format(new Date());
            Walkrecord walkrecord = new Walkrecord();
            walkrecord.date = date;
            walkrecord.level = levles[re];
            walkrecord.meter = met + "米";
            walkrecord.des = results[re];
            dataBaseHelper = DataBaseHelper.getHelper(this);
            try {
                // If the insert throws, the error is only printed, and the result screen still
                // opens with the record that was not saved.
                dataBaseHelper.getWalkDao().create(walkrecord);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //跳转到活动结果页面
            Intent intent = new Intent(this, WalkResult.class);
            intent.putExtra("data", walkrecord);
            startActivity(new Intent(intent));
        }
    }

    @OnClick(R.id.lin_video)
    void govideo() {
        // The knowledge entry is built locally, with empty usernmae and f02 and a fixed address in
        // f04. It is sent to KnowledgeActivity with canfav set to false.
        bean_knowledge kno = new bean_knowledge();
        kno.usernmae = "";
        kno.f02 = "";
        kno.f04 = "http://v.youku.com/v_show/id_XMTQ1MzUxMDgzMg==.html?qq-pf-to=pcqq.c2c";
        Intent intent = new Intent(this, KnowledgeActivity.class);
        intent.putExtra("data", kno);
        intent.putExtra("canfav", false);
        startActivity(intent);
    }

    @OnClick(R.id.btn_start)
    void gostart() {
        // The first press clears isIswalkover and starts counting. A press while walking cancels
        // the timer and restores the idle text without setting isIswalkover, so an aborted walk
        // cannot be submitted.
        if (!iswalk) {
            isIswalkover = false;
            timeCount.start();
            start.setText("中止");
        } else {
            timeCount.cancel();
            reset();
        }
        iswalk = !iswalk;
    }

    private void reset() {
        time.setText("06:00");
        start.setText("开始测试");
        hub.setText("如果您一切就绪，就点击开始按钮吧");
    }

    /**
     * TimeCount is an inner class, so its callbacks can update the activity's views and flags
     * directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isIswalkover = false;
        }

        @Override
        public void onFinish() {
            // On a natural finish the display is reset and submission becomes possible. iswalk is
            // cleared so the next press on start begins a fresh walk instead of cancelling.
            reset();
            isIswalkover = true;
            iswalk = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 299000 ms left gives 299 s, so min is 4 and sec is 59, shown as
            // "04:59". min stays below 10 during ticks, so one leading zero always gives two
            // digits.
            int min = (int) (millisUntilFinished / 1000) / 60;
            int sec = (int) (millisUntilFinished / 1000) % 60;
            time.setText(new StringBuilder().append("0").append(min).append(":").append(sec >= 10 ? sec : "0" + sec).toString());
            // Each prompt appears only on a tick whose whole-second remainder is exactly 300, 240,
            // 180, 120 or 60.
            if ((millisUntilFinished / 1000) == 300) {
                hub.setText("干得好，还剩下5分钟");
            }
            if ((millisUntilFinished / 1000) == 240) {
                hub.setText("继续走，您还有4分钟");
            }
            if ((millisUntilFinished / 1000) == 180) {
                hub.setText("干得很好，您已经完成一半了");
            }
            if ((millisUntilFinished / 1000) == 120) {
                hub.setText("继续坚持走，只剩下2分钟了");
            }
            if ((millisUntilFinished / 1000) == 60) {
                hub.setText("干得非常好，剩下最后1分钟了");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching the views after the
        // activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
