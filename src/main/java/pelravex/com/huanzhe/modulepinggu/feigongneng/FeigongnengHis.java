/*
 * Fragment that lists one user's stored type-22 records from the local database, newest date
 * first, through FeigongnengAdapter. The username travels in the arguments bundle set by
 * newInstatnce and is read in onCreateView. Each call to refresh rebuilds the whole adapter from a
 * fresh query.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/** The lung tab of the history: the user's stored lung-function records (type 22), newest first. */
public class FeigongnengHis extends MyBaseFragment {
    private String username;
    private ListView listView;

    /**
     * Use this factory rather than the constructor, since onCreateView reads "username" from the
     * arguments.
     */
    public static FeigongnengHis newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        FeigongnengHis fragment = new FeigongnengHis();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feigongneng_his, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        username = getArguments().getString("username");
        refresh();
        return view;
    }

    public void refresh() {
        // Returns quietly before the view exists or after the fragment is detached, so the parent
        // may call refresh at any time.
        if (listView == null || getActivity() == null) return;
        List<Measurerecord> list = new ArrayList<>();
        // On a query error the list stays empty, and an empty adapter is still set.
        try {
            list = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().orderBy("date", false)
                    .where().eq("type", 22).and().eq("username", username).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listView.setAdapter(new FeigongnengAdapter(getActivity(), list, username));
    }
}
