/*
 * Shows today's medication reminders. Each time the screen resumes, autoCheck makes sure every
 * valid medicine task has a record for today's date, creating a not-done one when it is missing.
 * It then loads today's records, drops those whose task is no longer valid and lists the rest with
 * MedTodayAdapter. The title bar opens MedicationHistory, the settings button MedicationSetting
 * and the buy button KnowledgeActivity, and returning from any of them resumes this screen and
 * repeats the check.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pelravex.com.huanzhe.adapter.MedTodayAdapter;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Medicinetask;
import pelravex.com.huanzhe.modeldb.Medrecord;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;

public class MedicationActivityMy extends MyBaseActivity {
    @Bind(R.id.btn_setting_med)
    Button btn_setting;
    @Bind(R.id.list_med)
    ListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Rebuilt by autoCheck; if the task query throws, the previous list is kept, which on the
     * first run is this empty one.
     */
    List<Medicinetask> tasks = new ArrayList<Medicinetask>();
    List<Medrecord> medrecords = new ArrayList<Medrecord>();
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Today's date. It is refreshed on each check, so a screen left open past midnight uses the
     * new day.
     */
    String like = format2.format(calendar.getTime());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);
        ButterKnife.bind(this);
        // Attached before any adapter exists, so the empty text shows until autoCheck finds
        // records.
        listView.setEmptyView(empty);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MedicationActivityMy.this,
                        MedicationHistory.class));
            }
        });

        // onCreate always runs before onResume, so the helper is set before autoCheck first uses
        // it.
        dataBaseHelper = DataBaseHelper.getHelper(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check here rather than in onCreate picks up task changes made on other
        // screens and a new day reached while the screen was in the background.
        autoCheck();

    }

    private void autoCheck() {
        like = format2.format(Calendar.getInstance().getTime());
        try {

            tasks = dataBaseHelper
                    .getMedTaskDao().queryBuilder().where()
                    .eq("valid", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LogUtil.e("tasks", tasks.size() + "");
        // The adapter is cleared first, so with no valid tasks the empty view is shown.
        listView.setAdapter(null);
        if (tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                try {
                    LogUtil.e("like", like);
                    // 保存new
                    // 查询是否存在记录
                    List<Medrecord> temps = dataBaseHelper
                            .getMedDao().queryBuilder().where()
                            .eq("task_id", tasks.get(i).id).and().eq("date", like)
                            .query();
                    LogUtil.e("temps", medrecords.size() + "");
                    // Matching on both task id and today's date keeps this to one record per task
                    // and day: with two valid tasks, the first visit of a day creates two records,
                    // and later visits find one each and create none.
                    if (temps.size() <= 0) {
                        Medrecord medrecord = new Medrecord();
                        medrecord.date = like;
                        LogUtil.e("medrecord.date", medrecord.date);
                        medrecord.task = tasks.get(i);
                        medrecord.done = false;
                        // A failed insert is only logged; that task then has no record for today
                        // and is missing from the list.
                        try {
                            dataBaseHelper.getMedDao().create(medrecord);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Reads every record of today, including ones whose task has since been made
                // invalid; the loop below filters those out.
                medrecords = dataBaseHelper
                        .getMedDao().queryBuilder().where()
                        .eq("date", like).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Stepping i back after remove keeps the index on the element that shifted into the
            // removed slot: for [A invalid, B], A is removed at 0, i goes to -1 and then 0, so B
            // is still checked.
            for (int i = 0; i < medrecords.size(); i++) {
                if (!medrecords.get(i).task.valid) {//删除已经取消了的
                    medrecords.remove(i);
                    i--;
                }
            }

            LogUtil.e("medrecords", medrecords.size() + "");
            // If nothing remains, the list stays without an adapter.
            if (medrecords.size() > 0) {


                listView.setAdapter(new MedTodayAdapter(this, medrecords));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_setting_med)
    void setting() {
        startActivity(new Intent(this, MedicationSetting.class));
    }

    @OnClick(R.id.btn_buy_med)
    void gohis() {
        Intent intent = new Intent(this, KnowledgeActivity.class);
        startActivity(intent);
    }


}
