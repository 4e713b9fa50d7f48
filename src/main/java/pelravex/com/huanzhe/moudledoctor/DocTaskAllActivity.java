/*
 * Shows every task of the current user that has a reminder set, read from the local database with
 * the earliest date and time first. onResume reruns the query, so the list reflects changes made
 * on other screens. The title bar's left button closes the screen, and the right button opens
 * MyCntacts.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudleaccount.MyCntacts;
import pelravex.com.huanzhe.moudledoctor.adapter.DocTaskAllAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocTask;

public class DocTaskAllActivity extends MyBaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;
    DocTaskAllAdapter adapter;
    List<DocTask> tasks=new ArrayList<>();

    SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm ");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctask_all);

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
                MyCntacts.Launch(DocTaskAllActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTaskHis();
    }

    private void getTaskHis() {
        // The query sorts by date and then by time, both ascending; on a SQL error, tasks keeps
        // its earlier contents.
        DataBaseHelper dataBaseHelper=DataBaseHelper.getHelper(this);
        try {
            //查询当前用户设置了提醒的任务
            tasks=dataBaseHelper.getDocTaskDao().queryBuilder().orderBy("date",true).orderBy("time",true).where().eq("docusername", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).and().eq("isremind",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The adapter is replaced on every query, with an empty list when no task matched.
        if (tasks.size()>0){
            adapter=new DocTaskAllAdapter(this,tasks);
            listView.setAdapter(adapter);
        } else {
            adapter=new DocTaskAllAdapter(this,new ArrayList<DocTask>());
            listView.setAdapter(adapter);
        }

        // Logs the count and each task's date, time, text and contact nickname, one entry per
        // task.
        LogUtil.e("task","task size="+tasks.size());
        for (int i=0;i<tasks.size();i++){
            LogUtil.e("task"+i,"date="+tasks.get(i).date+" time="+tasks.get(i).time+" task="+tasks.get(i).task+" touser="+tasks.get(i).nickname);
        }
    }
}
