/*
 * Fragment that shows one user's stored temperature readings (type 21) as plain text rows, newest
 * date first. It builds its view in code: a ListView with a centred empty-state text, backed by a
 * platform ArrayAdapter of strings. refresh clears the adapter and refills it from a fresh
 * database query, so it can be called again to pick up new readings.
 */
package pelravex.com.huanzhe.modulepinggu.tiwen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/**
 * The temperature tab of the history: the user's stored type-21 rows, newest first. There is no
 * temperature list on the server, so it reads the local database only.
 */
public class TiwenHis extends MyBaseFragment {
    String username;
    ArrayAdapter<String> adapter;

    public static TiwenHis newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        TiwenHis fragment = new TiwenHis();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refresh() {
        // Does nothing before onCreateView has made the adapter, or once the fragment has no
        // activity.
        if (adapter == null || getActivity() == null) return;
        // Cleared before the query, so a failed query leaves the list empty rather than stale.
        adapter.clear();
        try {
            List<Measurerecord> rows = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                    .orderBy("date", false).where().eq("type", 21).and().eq("username", username).query();
            for (Measurerecord m : rows) {
                // Each row reads as the temperature with a degree sign, four spaces, then the
                // stored date text.
                adapter.add(m.temperature + "℃    " + m.date);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        username = getArguments().getString("username");
        FrameLayout view = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("尚无历史记录");
        empty.setGravity(Gravity.CENTER);
        view.addView(list);
        view.addView(empty);
        // While the adapter has rows the text is hidden; when it has none, the list gives way to
        // the text.
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        refresh();
        return view;
    }
}
