/*
 * Shows the saved walk tests. When the screen is created, it reads every Walkrecord row through
 * DataBaseHelper's walk DAO and hands them to a WalkHisAdapter on the list view.
 */
package pelravex.com.huanzhe.modulehome;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.adapter.WalkHisAdapter;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Walkrecord;

public class WalkHistory extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.list_walk_history)
    ListView listView;

    List<Walkrecord> datas = new ArrayList<>();
    WalkHisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // If the query throws, datas keeps its initial empty list, so the size check below
            // still works and the list gets no adapter.
            datas = DataBaseHelper.getHelper(this).getWalkDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no records the adapter is not set and the list stays empty. Records are read once,
        // so walks added later appear only when the screen is created again.
        if (datas.size() > 0) {
            listView.setAdapter(new WalkHisAdapter(WalkHistory.this, datas));
        }
    }
}
