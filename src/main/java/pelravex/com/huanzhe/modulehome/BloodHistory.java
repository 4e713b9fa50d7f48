/*
 * Shows the saved measurement records of one kind, chosen by the integer "type" extra of the
 * starting intent. onCreate binds the views, queries the measure table for rows with that type and
 * hands them to the adapter for that kind. If nothing is found, addEmptyView puts a centred notice
 * over the list instead. Bloodpressure opens this screen with type 0 and BloodSmok with type 3.
 */
package pelravex.com.huanzhe.modulehome;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.adapter.BloodOxyAdapter;
import pelravex.com.huanzhe.adapter.BloodPressureAdapter;
import pelravex.com.huanzhe.adapter.BloodSmokAdapter;
import pelravex.com.huanzhe.adapter.BloodSugarAdapter;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

public class BloodHistory extends MyBaseActivity {
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Starts empty and is replaced by the query result; if a query throws, it keeps this empty
     * list, so the screen falls through to the empty notice.
     */
    List<Measurerecord> datas = new ArrayList<Measurerecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurehis);
        ButterKnife.bind(this);
        datas.clear();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra reads as 0, so the blood pressure history is the default; a value
        // outside 0 to 3 reaches the default branch, which sets no adapter and adds no notice.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0://血压

                try {

                    // Each branch runs the same equality query on the type column and differs only
                    // in the type value and the adapter that renders the rows.
                    datas = DataBaseHelper.getHelper(this)
                            .getMeasureDao().queryBuilder().where()
                            .eq("type", 0).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (datas.size() > 0) {
                    listView.setAdapter(new BloodPressureAdapter(this, datas));

                } else {
                    addEmptyView();
                }
                break;
            case 1://血糖

                try {
                    datas = DataBaseHelper.getHelper(this)
                            .getMeasureDao().queryBuilder().where()
                            .eq("type", 1).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (datas.size() > 0) {
                    listView.setAdapter(new BloodSugarAdapter(this, datas));

                } else {
                    addEmptyView();
                }
                break;
            case 2://血氧
                try {
                    datas = DataBaseHelper.getHelper(this)
                            .getMeasureDao().queryBuilder().where()
                            .eq("type", 2).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (datas.size() > 0) {
                    listView.setAdapter(new BloodOxyAdapter(this, datas));

                } else {
                    addEmptyView();
                }
                break;
            case 3://吸烟
                try {
                    datas = DataBaseHelper.getHelper(this)
                            .getMeasureDao().queryBuilder().where()
                            .eq("type", 3).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (datas.size() > 0) {
                    listView.setAdapter(new BloodSmokAdapter(this, datas));

                } else {
                    addEmptyView();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the notice in code and attaches it to the list's parent, because setEmptyView only
     * switches visibility between the list and the empty view and does not add that view to the
     * hierarchy.
     */
    private void addEmptyView() {
        TextView tip = new TextView(this);
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1f, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // MATCH_PARENT in both directions together with centred gravity places the text in the
        // middle of the parent's area.
        tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        // With no adapter set, the list counts as empty, so it is hidden and the notice is shown.
        listView.setEmptyView(tip);
    }
}
