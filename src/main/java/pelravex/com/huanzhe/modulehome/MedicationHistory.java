/*
 * Shows medication history in one list that a radio group switches between two views: valid
 * medication tasks, or intake records grouped by their date string. Each switch queries the
 * database helper again, replaces the shared lists and map, and sets a new adapter, with the empty
 * text shown while the adapter has no rows. onCreate binds the views before it wires the
 * listeners, then checks the task button so that the listener can do the first load.
 */
package pelravex.com.huanzhe.modulehome;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pelravex.com.huanzhe.adapter.MedRecoAdapter;
import pelravex.com.huanzhe.adapter.MedTaskAdapter;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Medicinetask;
import pelravex.com.huanzhe.modeldb.Medrecord;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class MedicationHistory extends MyBaseActivity{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview_med_task)
    ListView listView;

    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.rg_med_his)
    RadioGroup radioGroup;

    /**
     * These lists back the current adapter, and each tab switch reassigns them from a fresh query,
     * so their contents last only until the next switch.
     */
    List<Medicinetask> tasks = new ArrayList<>();
    List<Medrecord> records = new ArrayList<>();
    /**
     * Records are keyed by date string; for example, two records on one date and one on another
     * give a map of size 2. HashMap keeps no key order, so the ascending date order of the query
     * is not kept by the map itself.
     */
    HashMap<String,List<Medrecord>> orders = new HashMap<>();

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * This value is fixed once, when the activity is created. It is matched by string equality
     * against each record's date, so both must use this yyyy-MM-dd form.
     */
    String today = format2.format(calendar.getTime());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_history);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setEmptyView(empty);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               switch (checkedId){
                   case R.id.rb_task:
                       tasks.clear();
                       try {
                           // If the query fails, only the stack trace is printed and tasks stays
                           // the list that was just cleared, so the empty view shows.
                           tasks = DataBaseHelper.getHelper(MedicationHistory.this).getMedTaskDao().queryBuilder().where().eq("valid",true).query();
                       } catch (SQLException e) {
                           e.printStackTrace();
                       }
                       listView.setAdapter(new MedTaskAdapter(MedicationHistory.this,tasks));
                       break;
                   case R.id.rb_record:
                       records.clear();
                       orders.clear();
                       try {
                           // Records are sorted ascending by date, so within each date group they
                           // keep the order the query returned.
                           records = DataBaseHelper.getHelper(MedicationHistory.this).getMedDao().queryBuilder().orderBy("date", true).query();
                       } catch (SQLException e) {
                           e.printStackTrace();
                       }

                       LogUtil.e("records", records.size() + "");
                       // drop today's records of disabled tasks that were not taken
                       for (int i = 0; i < records.size(); i++) {
                           if (records.get(i).date.equals(today)) {
                               if (!records.get(i).task.valid && !records.get(i).done) {
                                   // Moving i back after the remove keeps the element that shifted
                                   // into slot i from being skipped.
                                   records.remove(i);
                                   i--;
                               }
                           }
                       }

                       // group the records by date
                       for (int i = 0; i < records.size(); i++) {
                           String temp = records.get(i).date;
                           if (!orders.containsKey(temp)) {
                               List<Medrecord> temps = new ArrayList<>();
                               temps.add(records.get(i));
                               orders.put(temp, temps);
                           } else {
                               orders.get(temp).add(records.get(i));
                           }
                       }
                       LogUtil.e("orders", orders.size() + "");
                       listView.setAdapter(new MedRecoAdapter(MedicationHistory.this,orders));
                       break;
               }
            }
        });
        // If this changes the checked button, the listener above runs and loads the task list; no
        // other line in onCreate fills the list.
        radioGroup.check(R.id.rb_task);
    }

}
