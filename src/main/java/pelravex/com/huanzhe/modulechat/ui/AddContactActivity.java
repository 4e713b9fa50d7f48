/*
 * Lets the user search by keyword for doctors, hospitals and departments, and open a doctor's
 * profile. Tapping the right side of the title bar runs search(), which posts the keyword and
 * flattens the doctor, hospital and department arrays of the reply into one shared list shown
 * through SearchAdapter. Tapping a row checks which id that row carries. A doctor id opens the
 * profile; a hospital or department id calls searchHospital or searchDept, which refill the same
 * list with that place's doctors and show them through SearchPersonAdapter. Row clicks read list
 * by position, so list must stay in the order of the adapter currently on doctor_list.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modelzxing.activity.CaptureActivity;
import pelravex.com.huanzhe.modulechat.adapter.SearchAdapter;
import pelravex.com.huanzhe.modulechat.adapter.SearchPersonAdapter;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.huanzhe.response.res_search;
import pelravex.com.huanzhe.response.res_serarch_personbean;
import pelravex.com.huanzhe.util.JsonUtil;

/**
 * 添加联系人
 */
public class AddContactActivity extends MyBaseActivity {
    private EaseTitleBar titleBar;
    private EditText editText;
    @Bind(R.id.list)
    ListView doctor_list;
    private SearchAdapter adapter;
    /**
     * Holds the last parsed keyword-search reply and is replaced on every search response.
     */
    private res_search rusers;
    /**
     * This single list backs whichever adapter is on screen. Each of the three response callbacks
     * clears and refills it in place.
     */
    private List<res_search.all> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        // Must run after setContentView so that R.id.list resolves; it also attaches the scan
        // click handler.
        ButterKnife.bind(this);
        titleBar = (EaseTitleBar) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edit_note);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContactActivity.this.finish();
            }
        });
        // The right side of the title bar acts as the search button. Empty text shows a tip and
        // sends no request; otherwise the progress dialog opens and search()'s callbacks close it.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showTip("请输入关键字");
                } else {
                    showProgressDialog("请稍等。。。");
                    search();
                }
            }
        });
        // Rows are classified by the first id they carry, in the order doctor, then hospital, then
        // department. For example, a row built from a hospital entry has only hospitalId and
        // hospitalName set, so it skips the doctor branch and lands in the hospital branch.
        doctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(list.get(position).getDoctorId())) {
                    if (TextUtils.isEmpty(list.get(position).getDoctorId())) {
                        showTip("查询用户不存在！");
                    } else {
                        // The third argument is passed as true for every profile opened from this
                        // screen.
                        UserOtherProfileActivity.Launch(AddContactActivity.this, list.get(position).getDoctorId(), true);
                    }
                } else if (!TextUtils.isEmpty(list.get(position).getHospitalId())) {
                    if (TextUtils.isEmpty(list.get(position).getHospitalId())) {
                        showTip("查询用户不存在！");
                    } else {
                        searchHospital(list.get(position).getHospitalId());
                        // Puts the chosen hospital's name into the search box, so a later
                        // title-bar search uses it as the keyword. The doctor request started just
                        // above completes later, on its own callback.
                        editText.setText(list.get(position).getHospitalName());
                    }
                } else if (!TextUtils.isEmpty(String.valueOf(list.get(position).getDeptId()))) {
                    if (TextUtils.isEmpty(String.valueOf(list.get(position).getDeptId()))) {
                        showTip("查询用户不存在！");
                    } else {
                        searchDept(list.get(position).getDeptId());
                        // As with hospitals, the department name replaces the keyword in the
                        // search box.
                        editText.setText(list.get(position).getDeptName());
                    }
                }
            }
        });

    }

    @OnClick({R.id.img_scan})
    void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
    }

    /**
     * Reads the keyword from the box and sends nothing when it is empty. The token comes from the
     * preference cache under KEY_TOKEN, while searchDept and searchHospital use NimUIKit.token
     * instead.
     */
    public void search() {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            String token = MyPreferenceManager.getInstance().getStringCache("KEY_TOKEN");
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()//
                    .url(SystemConfig.BaseUrl + "/API/V2.1/selectDocByStr")//
                    .addParams("token", token)//
                    .addParams("str", text)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            Log.e(TAG, e.toString());
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e(TAG, "SUCCESS response=" + response);
                            // The parsed reply is stored in the rusers field; a body that does not
                            // parse leaves it null and falls through to the not-found tip.
                            rusers = JsonUtil.fromJson(response, res_search.class);
                            // Only a body that contains a non-null "result" is treated as a search
                            // answer; any other body shows the not-found tip.
                            if (response.contains("result") && rusers != null && rusers.getResult() != null) {
                                list.clear();
                                // Proceeds when at least one of the three arrays is non-null and
                                // non-empty; otherwise the else branch empties the view.
                                if ((rusers.getResult().dept != null && rusers.getResult().dept.size() != 0) || (rusers.getResult().doctor != null && rusers.getResult().doctor.size() != 0) || (rusers.getResult().hospital != null && rusers.getResult().hospital.size() != 0)) {
                                    // Entries are appended doctors first, then hospitals, then
                                    // departments. With 2 doctors, 1 hospital and 3 departments,
                                    // positions 0–1 are doctors, 2 is the hospital and 3–5 are
                                    // departments.
                                    if (rusers.getResult().getDoctor() != null) {
                                        for (int i = 0; i < rusers.getResult().getDoctor().size(); i++) {
                                            // Each entry fills only the fields of its own kind and
                                            // leaves the others unset; the row click relies on
                                            // this to tell the kinds apart.
                                            res_search.all allsearch = new res_search.all();
                                            allsearch.doctorId = rusers.getResult().getDoctor().get(i).getDoctorId();
                                            allsearch.username = rusers.getResult().getDoctor().get(i).getUsername();
                                            allsearch.image = rusers.getResult().getDoctor().get(i).getImage();
                                            list.add(allsearch);
                                        }
                                    }
                                    if (rusers.getResult().getHospital() != null) {
                                        for (int i = 0; i < rusers.getResult().getHospital().size(); i++) {
                                            res_search.all allsearch = new res_search.all();
                                            allsearch.hospitalId = rusers.getResult().getHospital().get(i).getHospitalId();
                                            allsearch.hospitalName = rusers.getResult().getHospital().get(i).getHospitalName();
                                            list.add(allsearch);
                                        }
                                    }
                                    if (rusers.getResult().getDept() != null) {
                                        for (int i = 0; i < rusers.getResult().getDept().size(); i++) {
                                            res_search.all allsearch = new res_search.all();
                                            allsearch.deptId = rusers.getResult().getDept().get(i).getDeptId();
                                            allsearch.deptName = rusers.getResult().getDept().get(i).getDeptName();
                                            list.add(allsearch);
                                        }
                                    }
                                    if (!list.isEmpty()) {
                                        // A new adapter is built each time but wraps the same list
                                        // instance that the row click reads.
                                        adapter = new SearchAdapter(AddContactActivity.this, list);
                                        doctor_list.setAdapter(adapter);
                                        for (int i = 0; i < list.size(); i++) {
                                            Log.e("tag", list.get(i).getDeptName() + "医院  " +list.get(i).getHospitalName() + "医院  "+list.get(i).getUsername());
                                        }
                                    }
                                } else {
                                    // The list was cleared above, so this empty adapter removes
                                    // rows left over from an earlier search.
                                    adapter = new SearchAdapter(AddContactActivity.this, list);
                                    doctor_list.setAdapter(adapter);
                                    showTip("暂未查到任何结果");
                                }
                            }else{
                                // Also reached when the reply has no result object; in that case
                                // the previous rows stay on screen and list is not cleared.
                                showTip("未能查询到相关联系人！");
                            }
                        }
                    });
        }
    }

    /**
     * 根据科室查医生
     */
    public void searchDept(final int deptId) {
        // Shows no progress dialog, and the department id is posted as its decimal text, so a
        // department id of 12 is sent as "12".
        String accessToken = NimUIKit.token;
        Log.e("editText", deptId + "");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDoctorsByDeptId")
                .addParams("token", accessToken)
                .addParams("deptId", deptId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Failures are only logged; no tip is shown and the current rows stay.
                        Log.e(TAG, "ERROR");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "SUCCESS response=" + response);
                        // Only bodies containing the text "result" are parsed; any other body
                        // shows a tip and leaves list unchanged.
                        if (response.contains("result")) {
                            res_serarch_personbean rusers = new Gson().fromJson(response, res_serarch_personbean.class);
                            // A null result changes nothing, so the keyword results stay visible.
                            if (rusers.getResult() != null) {
                                // Rebuilds list in the same order as rusers.getResult(), which
                                // SearchPersonAdapter displays. A later click at position n
                                // therefore reads the same doctor, and because each entry has a
                                // doctorId it opens that profile.
                                list.clear();
                                for (int i = 0; i < rusers.getResult().size(); i++) {
                                    res_search.all allsearch = new res_search.all();
                                    allsearch.doctorId = rusers.getResult().get(i).getDoctorId();
                                    allsearch.username = rusers.getResult().get(i).getUsername();
                                    allsearch.image = rusers.getResult().get(i).getImage();
                                    list.add(allsearch);
                                }
                                SearchPersonAdapter adapter = new SearchPersonAdapter(AddContactActivity.this, rusers.getResult());
                                doctor_list.setAdapter(adapter);
                            }
                        } else {
                            showTip("该医院暂无医生！");
                        }
                    }
                });
    }

    /**
     * 根据医院查医生
     */
    public void searchHospital(final String hospitalId) {
        // Follows the same flow as searchDept, but with the hospital id posted as given.
        String accessToken = NimUIKit.token;
        Log.e("editText", hospitalId);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDoctorsByHospitalId")
                .addParams("token", accessToken)
                .addParams("hospitalId", hospitalId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // As in searchDept, an error is only logged and the screen keeps its rows.
                        Log.e(TAG, "ERROR");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "SUCCESS response=" + response);
                        if (response.contains("result")) {
                            res_serarch_personbean rusers = new Gson().fromJson(response, res_serarch_personbean.class);
                            if (rusers.getResult() != null) {
                                // The doctors of the hospital replace whatever list held before,
                                // whether keyword results or an earlier doctor list.
                                list.clear();
                                for (int i = 0; i < rusers.getResult().size(); i++) {
                                    res_search.all allsearch = new res_search.all();
                                    allsearch.doctorId = rusers.getResult().get(i).getDoctorId();
                                    allsearch.username = rusers.getResult().get(i).getUsername();
                                    allsearch.image = rusers.getResult().get(i).getImage();
                                    list.add(allsearch);
                                }
                                // The adapter shows the parsed beans themselves, while list
                                // mirrors them one to one for the click handler.
                                SearchPersonAdapter adapter = new SearchPersonAdapter(AddContactActivity.this, rusers.getResult());
                                doctor_list.setAdapter(adapter);
                            }
                        } else {
                            showTip("该医院暂无医生！");
                        }
                    }
                });
    }

}
