/*
 * Loads today's doses for the user name cached under KEY_CHAT_ID and shows them in a ListView
 * through PrescTaskAdapter. A tap on a dose's box posts its prescriptionUserId to the update call.
 * Any reply to that call triggers a fresh load, which builds a new adapter from the server's data.
 * The last parsed reply is kept in task, so the tap handler can map a position to a dose.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;

/**
 * Today's doses; ticking one marks it taken.
 */
public class PrescTaskFragment extends MyBaseFragment {

    private ListView listView;
    /**
     * Assigned before the status check; the click handler reads it at tap time, not at the moment
     * the adapter was made.
     */
    private BeanPrescTask task;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_presc, null);
        listView = (ListView) view.findViewById(R.id.listview);
        // The request is sent before the view is returned; its reply arrives later in a callback
        // that needs the listView set just above.
        getPrescriptionUserByToday();
        return view;
    }

    private void getPrescriptionUserByToday() {
        // The date is sent as year-month-day in the device's time zone, so the server is asked for
        // the doses of the local calendar day.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getPrescriptionUserByToday")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        task = new Gson().fromJson(response, BeanPrescTask.class);
                        // Nothing is drawn when the fragment has no activity, since the adapter
                        // needs a context, or when the status code is not "0".
                        if (getActivity() == null || !"0".equals(task.getStatuscode())) return;
                        listView.setAdapter(new PrescTaskAdapter(getActivity(), task.getInfo(), new PrescTaskAdapter.ItemInClic() {
                            @Override
                            public void click(int position) {
                                updatePrescriptionUserById(task.getInfo().get(position).getPrescriptionUserId());
                            }
                        }));
                    }
                });
    }

    private void updatePrescriptionUserById(String prescriptionUserId) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/updatePrescriptionUserById")
                .addParams("id", prescriptionUserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply body is not read: any answer reloads the whole list, so the
                        // boxes show what the server now holds. On error only the tip appears and
                        // the list is not reloaded.
                        getPrescriptionUserByToday();
                    }
                });
    }
}
