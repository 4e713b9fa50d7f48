/*
 * Shows a pick list of quick replies and returns the chosen text to the caller. Three built-in
 * phrases are placed ahead of the current user's saved replies, which are read from the database
 * on each fillUI call. A footer row with a text field lets the user add a reply, which is stored
 * with type 0 before the list is reloaded. Tapping any non-footer row finishes with RESULT_OK and
 * puts the text in the "replay" extra.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import pelravex.com.huanzhe.moudledoctor.adapter.DocQuickAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocQuick;

public class QuickReplayActivity extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview)
    ListView listView;

    List<DocQuick> docquicks = new ArrayList<>();
    DocQuickAdapter adapter = null;
    String username;


    /**
     * Built-in phrases. buildData reads exactly three of them and never saves them, so they are
     * added again on every reload.
     */
    private String[] quicks = {
            "这个问题在这里说不清楚，你最好还是来门诊一下吧",
            "我现在正在开会，不方便回复您",
            "你可以发张图片来看看么？",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickreplay);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cached chat id scopes both the query in fillUI and the rows created from the footer.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        dataBaseHelper = DataBaseHelper.getHelper(this);
        // The footer goes in before fillUI sets the adapter, because older Android ListView
        // versions reject footers added after setAdapter.
        addFooter();
        fillUI();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer follows the adapter's rows, so a tap at position getCount() lands on
                // the footer and is ignored.
                if (position != adapter.getCount()) {
                    String replay = ((DocQuick) adapter.getItem(position)).content;
                    setResult(RESULT_OK, new Intent().putExtra("replay", replay));
                    finish();
                }
            }
        });
    }

    private void fillUI() {
        try {
            // Only this user's saved replies with type 0 are loaded. If the query throws,
            // docquicks keeps its previous saved rows.
            docquicks = dataBaseHelper.getDocQuickDao().queryBuilder()
                    .where().eq("username", username)
                    .and().eq("type", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // Drops the built-in rows that the last buildData call placed at the front, so the
            // call below doesn't add a second set. For example, 3 built-ins plus 2 saved rows
            // leaves the 2 saved rows, and an empty first load stays empty.
            docquicks = new ArrayList<>(docquicks.subList(Math.min(quicks.length, docquicks.size()), docquicks.size()));
        }
        buildData();
        adapter = new DocQuickAdapter(this, docquicks);
        listView.setAdapter(adapter);
    }

    private void buildData() {
        for (int i = 0; i < 3; i++) {
            DocQuick docQuick = new DocQuick();
            docQuick.username = username;
            docQuick.content = quicks[i];
            // Inserting at index i keeps the built-ins first and in their array order.
            docquicks.add(i, docQuick);
        }

    }

    EditText ed;
    Button add;

    private void addFooter() {

        LinearLayout fooer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_quickreplay, null);
        ed = (EditText) fooer.findViewById(R.id.ed_quick);
        ed.requestFocus();
        add = (Button) fooer.findViewById(R.id.btn_add_quick);
        listView.addFooterView(fooer);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quick = ed.getText().toString().trim();
                if (TextUtils.isEmpty(quick)) {
                    showTip("请输入回复内容！");
                } else {
                    DocQuick temp = new DocQuick();
                    temp.username = username;
                    temp.content = quick;
                    temp.type = 0;
                    try {
                        dataBaseHelper.getDocQuickDao().create(temp);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        showTip("保存失败，请重试！");
                        // Returns before clearing the field, so the typed text survives a failed
                        // save.
                        return;
                    }
                    ed.setText("");
                    // Reloading puts the new row after the built-ins, among the other saved
                    // replies.
                    fillUI();
                }
            }
        });
    }


}
