/*
 * Lists the favourites stored in the local database for the user name cached under KEY_CHAT_ID,
 * through a KnowledgeAdapter, and opens the tapped one in KnowledgeActivity. onCreate sets up the
 * title bar, the list and an empty adapter. onResume loads the rows, so the list is rebuilt each
 * time the screen comes back to the front.
 */
package pelravex.com.huanzhe.moudleknowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;

/**
 * The articles and videos that this user stored as favourites; a tap opens one.
 */
public class Favactivity extends MyBaseActivity {

    private KnowledgeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的收藏");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listview);
        // Starts empty; the rows arrive in onResume, which runs after onCreate.
        adapter = new KnowledgeAdapter(this, new ArrayList<bean_knowledge>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's bean is handed to KnowledgeActivity.Launch, which opens the article or
                // video it describes.
                KnowledgeActivity.Launch((bean_knowledge) adapter.getItem(position), Favactivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String username = MyPreferenceManager.getInstance().getStringCache(MyPreferenceManager.KEY_CHAT_ID);
        try {
            // The column is spelled usernmae, matching the field in bean_knowledge exactly.
            List<bean_knowledge> list = DataBaseHelper.getHelper(this).getKnoDao().queryForEq("usernmae", username);
            adapter.refresh(list, false);
        } catch (SQLException e) {
            // On a database error refresh is skipped, so the adapter keeps the rows it already
            // shows.
            e.printStackTrace();
        }
    }
}
