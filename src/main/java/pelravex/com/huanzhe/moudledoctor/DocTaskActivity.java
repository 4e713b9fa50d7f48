/*
 * Lists the tasks stored in the local database for one contact, as set by the current user. Launch
 * passes the contact's id and nickname as "touser" and "nick". onCreate reads these along with the
 * cached chat id. onResume reruns fillUI, so edits made in DocTaskSetActivity, which the title
 * bar's right button opens, appear on return.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.moudledoctor.adapter.DocTaskAllAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocTask;

public class DocTaskActivity extends MyBaseActivity {
    /**
     * Contact the tasks belong to; it is matched against the database column spelled the same way.
     */
    String tousernmae;
    String nick;
    /**
     * Current user's chat id from preferences, matched against the docusername column.
     */
    String username;
    List<DocTask> tasks=new ArrayList<>();
    DocTaskAllAdapter adapter=null;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview_task)
    ListView listView;

    static public void Launch(Activity from, String tousernmae, String nick){
        Intent intent=new Intent(from,DocTaskActivity.class);
        intent.putExtra("touser",tousernmae);
        intent.putExtra("nick",nick);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctask);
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

                DocTaskSetActivity.Launch(DocTaskActivity.this,DocTaskActivity.this.nick,
                        DocTaskActivity.this.username,DocTaskActivity.this.tousernmae);
            }
        });

        tousernmae=getIntent().getStringExtra("touser");
        nick=getIntent().getStringExtra("nick");
        username= MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        // The helper is set here, before the first fillUI call in onResume queries it.
        dataBaseHelper=DataBaseHelper.getHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillUI();
    }

    private void fillUI() {

        // Keeps only the tasks for this contact and user whose isrecord is false; on a SQL error
        // the previous list is kept and shown again, which is empty at first.
        try {
            //查询用户是否设置了个人任务列表
            tasks=dataBaseHelper.getDocTaskDao().queryBuilder().where().eq("tousernmae",tousernmae).and().eq("isrecord",false).and().eq("docusername",username).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter=new DocTaskAllAdapter(this,tasks);
        listView.setAdapter(adapter);
    }
}
