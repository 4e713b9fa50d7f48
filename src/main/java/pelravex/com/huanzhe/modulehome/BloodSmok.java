/*
 * Records a smoking entry: the screen shows the time it was opened, and gosave stores the typed
 * amount as a type 3 measure record stamped with that time and with the cached chat id as user
 * name. gohis opens BloodHistory with type 3 to list the saved entries.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

public class BloodSmok extends MyBaseActivity {
    @Bind(R.id.tx_time)
    TextView time;
    @Bind(R.id.ed_smoke)
    EditText ed_smoke;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formatted once when the activity is created, so every save during one visit carries the
     * opening minute, not the time of the tap.
     */
    String date = format.format(new Date());

    @OnClick(R.id.btn_save)
    void gosave() {
        String smoke = ed_smoke.getEditableText().toString().trim();

        // Trimming first means whitespace-only input counts as empty and only shows the prompt.
        if (TextUtils.isEmpty(smoke)) {
            Toast("请填写吸烟量");
            return;
        } else {
            String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
            Measurerecord measurerecord = new Measurerecord();
            measurerecord.date = date;
            measurerecord.type = 3;
            measurerecord.smoke = smoke;
            measurerecord.username = username;
            measurerecord.getuuId();
            measurerecord.upNet = 0;
            try {
                // Each tap inserts a new row; nothing checks for an earlier entry with the same
                // time, so repeated saves give duplicate rows. On SQLException only a stack trace
                // is printed and no toast appears.
                DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
                Toast("保存成功！");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_his)
    void gohis() {
        Intent intent = new Intent(this, BloodHistory.class);

        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsmok);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        time.setText(date);

    }
}
