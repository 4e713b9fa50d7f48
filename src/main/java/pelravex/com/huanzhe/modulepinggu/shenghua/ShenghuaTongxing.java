/*
 * Shows a single test result as a type name, value, unit and tip, with the value and tip coloured
 * by a result index. LaunchForShow packs these items as intent extras with "forshow" set and
 * starts the activity. onCreate binds the views and wires the back button. Only when "forshow" is
 * true does it read the extras back and fill the text views, using lookup arrays in SystemConfig.
 * Without "forshow", the text views keep whatever the layout defines.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;

public class ShenghuaTongxing extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_shenghua_type)
    TextView tx_leixing;
    @Bind(R.id.tx_shenghua_value)
    TextView tx_value;
    @Bind(R.id.tx_shenghua_danwei)
    TextView tx_danwei;
    @Bind(R.id.tx_shenghua_tip)
    TextView tx_tip;
    String testid;
    int testtype;
    int testchildtype;
    String date;
    float value;
    String unit;
    String save;
    int result;
    /**
     * The pattern gives minute precision with no seconds, and it is used only as the fallback for
     * date.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    boolean show = false;

    /**
     * The extra keys here must match the ones onCreate reads. type indexes
     * SystemConfig.shenghuaName and result indexes colors_shenghua, so both must lie within those
     * arrays. For type 26, result must also lie within shenghua_tanghuadanbai.
     */
    public static void LaunchForShow(Activity from, String va, int type, int result, String unit) {
        Intent it = new Intent(from, ShenghuaTongxing.class);
        it.putExtra("showva", va);
        it.putExtra("showtype", type);
        it.putExtra("showres", result);
        it.putExtra("showunit", unit);
        it.putExtra("forshow", true);
        from.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_shenghua_tongxing);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra reads as false, which leaves the screen unfilled.
        show = getIntent().getBooleanExtra("forshow", false);
        // LaunchForShow puts no "date" extra, so on that path the current time is used. date is
        // stored in the field but not displayed here.
        date = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(date))
            date = format.format(new Date());
        if (show) {
            testchildtype = getIntent().getIntExtra("showtype", 0);
            // Reads "showtype" again, giving the same value as testchildtype. A missing extra
            // gives 0, which selects the first name.
            tx_leixing.setText(SystemConfig.shenghuaName[getIntent().getIntExtra("showtype", 0)]);
            tx_value.setText(getIntent().getStringExtra("showva"));
            tx_danwei.setText(getIntent().getStringExtra("showunit"));
            // This local variable shadows the result field, so the field stays 0.
            int result = getIntent().getIntExtra("showres", 0);
            // The value and the tip share one colour chosen by result. Color.parseColor throws
            // when the string is not a colour it recognises.
            tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
            tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
            // Only type 26 sets tip text. For example, type 26 with result 1 shows
            // shenghua_tanghuadanbai[1], while other types keep the layout's tip text in the
            // chosen colour.
            if (testchildtype == 26) {
                tx_tip.setText(SystemConfig.shenghua_tanghuadanbai[result]);
            }
        }
    }
}
