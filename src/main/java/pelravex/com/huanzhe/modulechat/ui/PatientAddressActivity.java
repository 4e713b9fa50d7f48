/*
 * Lets a patient pick a five-level address (province, city, county, town, village) and saves it to
 * the server. On start it loads the top level, fixes the province to a preset id and name, and
 * then uses the cached user's stored names to resolve the city, county, town and village ids one
 * request at a time. Tapping a level row opens the shared list panel with that level's children. A
 * tap in the list stores a pending pick, and sure() commits it and clears every lower level.
 * save() sends the five ids once all are set and returns the joined names to the caller.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulechat.adapter.AddRessAdapter;
import pelravex.com.huanzhe.response.ResultBean;
import pelravex.com.huanzhe.response.res_user_address;

/**
 * 选择地址
 */
public class PatientAddressActivity extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    //省 tetxView
    @Bind(R.id.sheng_tx)
    TextView sheng_tx;
    //市 tetxView
    @Bind(R.id.shi_tx)
    TextView shi_tx;
    //区（县）tetxView
    @Bind(R.id.xian_tx)
    TextView xian_tx;
    //社区中心（乡）tetxView
    @Bind(R.id.xiang_tx)
    TextView xiang_tx;
    //社区（村）tetxView
    @Bind(R.id.cun_tx)
    TextView cun_tx;

    //省 选择栏
    @Bind(R.id.lin_sheng)
    LinearLayout lin_sheng;
    //地址选择面板
    @Bind(R.id.address_check)
    LinearLayout address_check;
    //市 选择栏
    @Bind(R.id.lin_shi)
    LinearLayout lin_shi;
    //县 选择栏
    @Bind(R.id.lin_xian)
    LinearLayout lin_xian;
    //乡 选择栏
    @Bind(R.id.lin_xiang)
    LinearLayout lin_xiang;
    //村 选择栏
    @Bind(R.id.lin_cun)
    LinearLayout lin_cun;
    //地址listview
    @Bind(R.id.address_listview)
    ListView address_listview;
    //listiview的title
    @Bind(R.id.listiview_title)
    TextView tv_titlr;
    /**
     * Recreated by each successful getCity response for the rows shown in the panel. onItemClick
     * calls select on it, so it must exist before any row tap.
     */
    AddRessAdapter addRessAdapter;


    // 地址值
    String parentId = "";
    String cityName = "";

    // 已选地址的ID
    String shengId = "";
    /**
     * shengId is set by the top-level load, and these lower ids by sure() or by the restore in
     * getData. save() needs all five non-empty, and committing any level empties the ids of every
     * level below it.
     */
    String shiId = "";
    String xianId = "";
    String xiangId = "";
    String cunId = "";

    // 已选地址的名称
    String shengName = "";
    String shiName = "";
    String xianName = "";
    String xiangName = "";
    String cunName = "";

    // 新设置的地址
    String newshengId = "";
    /**
     * Pending picks for city through village. onItemClick fills the pair for the current flag,
     * each row's open method clears that level's name, and sure() copies the pair into the
     * committed fields only when that name is non-empty.
     */
    String newshiId = "";
    String newxianId = "";
    String newxiangId = "";
    String newcunId = "";

    // 新设置的地址
    String newshengName = "";
    String newshiName = "";
    String newxianName = "";
    String newxiangName = "";
    String newcunName = "";

    // 选择的条目
    String flag = "";


    /**
     * Holds the rows currently shown in the panel. It is replaced on each successful getCity, and
     * onItemClick indexes it by tap position.
     */
    private List<res_user_address.InfoBean> list = new ArrayList<>();
    /**
     * username comes from the launching intent and keys the cache lookup in setData. userid is
     * sent as userID when saving.
     */
    String username = "";
    String userid = "";

    /**
     * Set by setData and read by the getData chain to get each next stored name. getData is only
     * started after user has been found non-null.
     */
    MyUserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_address);
        // Binding must happen before any bound view is used, including sheng_tx in the getCity
        // callback.
        ButterKnife.bind(this);

        // Both extras replace the empty defaults; a missing extra leaves the field null.
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");

        // 获得省份
        getCity("", "0");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap stores the id and name as pending for the level in flag. sure() makes the pick
        // current, refreshes the text and clears lower levels, while cancle() leaves the current
        // pick as it was. Other flag values only set cityName.
        address_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // choose is the row's check mark, and its visibility flips on every tap. Tapping
                // the same row twice hides the mark again, while the pending id from the tap stays
                // set.
                ImageView choose = (ImageView) view.findViewById(R.id.choose);
                // 设置 item 地址
                if ("1".equals(flag)) {
                    // list.get(position) relies on list still being the list shown by the adapter.
                    // Example: after shi() loads cities, flag is "1", so tapping row 2 stores that
                    // city as newshiId and newshiName.
                    newshiId = list.get(position).getId();
                    newshiName = list.get(position).getName();
                } else if ("2".equals(flag)) {
                    newxianId = list.get(position).getId();
                    newxianName = list.get(position).getName();
                } else if ("3".equals(flag)) {
                    newxiangId = list.get(position).getId();
                    newxiangName = list.get(position).getName();
                } else if ("4".equals(flag)) {
                    newcunId = list.get(position).getId();
                    newcunName = list.get(position).getName();
                }
                cityName = list.get(position).getName();

                // 开始选择
                addRessAdapter.select(position);

                if (choose.getVisibility() == View.VISIBLE) {
                    choose.setVisibility(View.GONE);
                } else {
                    choose.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * 保存
     */
    @OnClick(R.id.right_layout)
    void save() {
        // Checks run from province down and stop at the first empty id. Example: with province and
        // city set but county empty, only the county tip is shown and no request is sent.
        Log.e("tag", "sheng  " + shengId + "  shi  " + shiId + "  xian  " + xianId + "  xiang  " + xiangId + "  cun  " + cunId);
        if (TextUtils.isEmpty(shengId)) {
            showTip("省份不能为空！");
        } else if (TextUtils.isEmpty(shiId)) {
            showTip("市不能为空！");
        } else if (TextUtils.isEmpty(xianId)) {
            showTip("县不能为空！");
        } else if (TextUtils.isEmpty(xiangId)) {
            showTip("乡不能为空！");
        } else if (TextUtils.isEmpty(cunId)) {
            showTip("村不能为空！");
        } else {
            updateAddress(shengId, shiId, xianId, xiangId, cunId);
        }
    }

    /**
     * 确定
     */
    @OnClick(R.id.address_sure)
    void sure() {
        // The panel closes whether or not a pick is committed.
        address_check.setVisibility(View.GONE);
        // Flag "0" has no pending pair: the text is taken from shengName, and every lower id is
        // cleared.
        if ("0".equals(flag)) {
            if (!TextUtils.isEmpty(shengName)) {
                sheng_tx.setText(shengName);

                // Clearing the lower levels keeps the chain consistent, because a child picked
                // under the old parent does not belong to the new one. save() then rejects the
                // empty ids until they are chosen again.
                shi_tx.setText("");
                xian_tx.setText("");
                xiang_tx.setText("");
                cun_tx.setText("");
                shiId = "";
                xianId = "";
                xiangId = "";
                cunId = "";
            }
        } else if ("1".equals(flag)) {
            // newshiName is non-empty once a city was tapped since the panel opened, so a
            // confirm without a tap keeps the current pick.
            if (!TextUtils.isEmpty(newshiName)) {
                shiId = newshiId;
                shiName = newshiName;
                shi_tx.setText(shiName);

                xian_tx.setText("");
                xiang_tx.setText("");
                cun_tx.setText("");
                xianId = "";
                xiangId = "";
                cunId = "";
            }
        } else if ("2".equals(flag)) {
            // Same commit rule one level down: the county becomes current, and town and village
            // are reset.
            if (!TextUtils.isEmpty(newxianName)) {
                xianId = newxianId;
                xianName = newxianName;
                xian_tx.setText(xianName);

                xiang_tx.setText("");
                cun_tx.setText("");
                xiangId = "";
                cunId = "";
            }
        } else if ("3".equals(flag)) {
            if (!TextUtils.isEmpty(newxiangName)) {
                xiangId = newxiangId;
                xiangName = newxiangName;
                xiang_tx.setText(xiangName);

                cun_tx.setText("");
                cunId = "";
            }
        } else if ("4".equals(flag)) {
            // Village is the last level, so nothing below it needs clearing.
            if (!TextUtils.isEmpty(newcunName)) {
                cunId = newcunId;
                cunName = newcunName;
                cun_tx.setText(cunName);
            }
        }
    }

    /**
     * 取消
     */
    @OnClick(R.id.address_cancle)
    void cancle() {
        // Closes the panel without changing pending or committed values; the pending name is
        // cleared the next time that row is opened.
        address_check.setVisibility(View.GONE);
    }

    /**
     * 隐藏 地址面板
     */
    @OnClick(R.id.view_help)
    void c() {
        // Tapping view_help closes the panel the same way as cancle.
        address_check.setVisibility(View.GONE);
    }

    /**
     * 选择市
     */
    @OnClick(R.id.lin_shi)
    void shi() {
        // flag tells onItemClick and sure() which level the panel now serves.
        flag = "1";
        newshiName = "";
        // Loading the city list needs the committed province id as parent. Without it only a toast
        // is shown, and the panel stays hidden.
        if (!TextUtils.isEmpty(shengId)) {
            address_check.setVisibility(View.VISIBLE);
            // Either getCity callback dismisses this dialog.
            showProgressDialog("正在加载。。。");
            getCity(shengId, "1");
            tv_titlr.setText("市");

        } else {
            Toast.makeText(mContext, "请先选择省！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择县
     */
    @OnClick(R.id.lin_xian)
    void xian() {
        flag = "2";
        newxianName = "";
        // Same as shi() one level down: the committed city id is the parent, and the panel title
        // names the county level.
        if (!TextUtils.isEmpty(shiId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(shiId, "2");
            tv_titlr.setText("（区）县");

        } else {
            Toast.makeText(mContext, "请先选择市！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择乡
     */
    @OnClick(R.id.lin_xiang)
    void xiang() {
        flag = "3";
        newxiangName = "";
        // The county id must be committed before towns can be loaded.
        if (!TextUtils.isEmpty(xianId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(xianId, "3");
            tv_titlr.setText("社区中心（乡）");

        } else {
            Toast.makeText(mContext, "请先选择县！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择村
     */
    @OnClick(R.id.lin_cun)
    void cun() {
        flag = "4";
        newcunName = "";

        // Villages are loaded under the committed town id.
        if (!TextUtils.isEmpty(xiangId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(xiangId, "4");
            tv_titlr.setText("社区（村）");

        } else {
            Toast.makeText(mContext, "请先选择乡！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获得地址
     *
     * @param parentID 父ID（为空时获取省份列表）
     * @param cityId   （省 = 0    市 = 1  区（县） = 2  社区中心（乡） = 3  社区（村） = 4）
     */
    private void getCity(final String parentID, final String cityId) {
        OkHttpUtils.getInstance();
        // Posts parentID to areaList, where an empty parentID requests the top level. The parsed
        // response is used only when its type is "0"; other types and errors leave the old list
        // and adapter in place.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("areaList", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("areaList", response);
                        disProgressDialog();
                        res_user_address ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {
                            // list and the adapter are replaced together, so row positions in
                            // onItemClick line up with the list.
                            list = ress.getInfo();

                            addRessAdapter = new AddRessAdapter(PatientAddressActivity.this, ress.getInfo());
                            address_listview.setAdapter(addRessAdapter);

                            // Only the top-level load fixes the province to a preset id and name
                            // and starts the restore. Loads for lower levels just refill the
                            // panel.
                            if (TextUtils.isEmpty(parentID)) {
                                if (list != null) {
                                    shengId = "ab079263574f44f2bad01bdb43a556ae";
                                    shengName = "贵州省";
                                    sheng_tx.setText(shengName);

                                    // setData must follow the shengId assignment, because the
                                    // restore starts its city lookup under that id.
                                    setData();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 修改地址
     *
     * @param province          省
     * @param city              市
     * @param country           区（县）
     * @param town              社区中心（乡）
     * @param village           社区（村）
     */
    private void updateAddress(String province, String city, String country, String town, String village) {

        OkHttpUtils.getInstance();
        // Sends the five committed ids with userid as userID, and the county id goes under the key
        // county.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateUserAddress")
                .addParams("userID", userid)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", country)
                .addParams("town", town)
                .addParams("village", village)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("updateUserAddress", e.toString());
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("tag", response);
                        ResultBean res = new Gson().fromJson(response, ResultBean.class);
                        if ("0".equals(res.type)) {
                            // Only a type of "0" counts as success; any other type, or an error,
                            // leaves the activity open with nothing changed.
                            showTip(res.msg);
                            //保存用户信息地址
                            String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID", "");
                            if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                                // The committed names, not the ids, are written into the cached
                                // user, which is what setData and getData later match by name.
                                MyUserInfoCache.getInstance().getUserInfo(username).province = shengName;
                                MyUserInfoCache.getInstance().getUserInfo(username).city = shiName;
                                MyUserInfoCache.getInstance().getUserInfo(username).county = xianName;
                                MyUserInfoCache.getInstance().getUserInfo(username).town = xiangName;
                                MyUserInfoCache.getInstance().getUserInfo(username).village = cunName;
                            }

                            Intent mIntent = new Intent();
                            // The caller receives the five names joined with no separator; for
                            // example, names A, B, C, D and E give "ABCDE".
                            mIntent.putExtra("address", shengName + shiName + xianName + xiangName + cunName);
                            // 设置结果，并进行传送
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    }
                });
    }

    // 用缓存中的用户地址依次回填市、县、乡、村
    private void setData() {
        // Looks up the cached user by the intent's username. Without a cached user, or without a
        // stored city, nothing more is restored and only the province stays set.
        user = MyUserInfoCache.getInstance().getUserInfo(username);
        Log.e(TAG, "setData1: " + username);
        Log.e(TAG, "setData: " + user);
        if (user != null) {
            if (!TextUtils.isEmpty(user.city)) {
                shi_tx.setText(user.city);
                // Starts the chain under the fixed province id. Each getData step that finds its
                // name by equality sets that level's id and name, then requests the next level if
                // the user has a stored name for it.
                getData(shengId, "1", user.city);
            } else {
                shi_tx.setText("");
            }

        }
    }

    /**
     * Fetches the children of parentID and looks for the row whose name equals name; cityId says
     * which level that row fills. A match at levels 1 to 3 sets that level's committed id and name
     * and recurses one level deeper with the user's next stored name, while level 4 ends the
     * chain. If no row matches, that level's id is not set and the chain stops there. Unlike
     * getCity, it never touches list or the adapter.
     */
    private void getData(String parentID, final String cityId, final String name) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getData", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("getData", response);
                        disProgressDialog();
                        res_user_address ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {

                            // A local list is used, so the list that onItemClick indexes by
                            // position still matches the adapter rows.
                            List<res_user_address.InfoBean> list = ress.getInfo();
                            if (cityId.equals("1")) {
                                // Each matching entry overwrites shiId, so with duplicate names
                                // the last match is kept, and a county request starts for every
                                // match.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        shiId = list.get(i).getId();
                                        shiName = list.get(i).getName();
                                        Log.e(TAG, "setData1: " + shiId);
                                        // user is non-null here because setData starts the chain
                                        // only after checking it.
                                        if (!TextUtils.isEmpty(user.county)) {
                                            xian_tx.setText(user.county);
                                            getData(shiId, "2", user.county);
                                        } else {
                                            xian_tx.setText("");
                                        }
                                    }
                                }

                            }

                            if (cityId.equals("2")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        xianId = list.get(i).getId();
                                        xianName = list.get(i).getName();
                                        Log.e(TAG, "setData2: " + xianId);
                                        if (!TextUtils.isEmpty(user.town)) {
                                            xiang_tx.setText(user.town);
                                            getData(xianId, "3", user.town);
                                        } else {
                                            xiang_tx.setText("");
                                        }
                                    }
                                }
                            }

                            if (cityId.equals("3")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        xiangId = list.get(i).getId();
                                        xiangName = list.get(i).getName();
                                        Log.e(TAG, "setData3: " + xiangId);
                                        if (!TextUtils.isEmpty(user.village)) {
                                            cun_tx.setText(user.village);
                                            getData(xiangId, "4", user.village);
                                        } else {
                                            cun_tx.setText("");
                                        }
                                    }
                                }

                            }

                            // Village is the last level, so a match only records its id and name.
                            if (cityId.equals("4")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        cunId = list.get(i).getId();
                                        cunName = list.get(i).getName();
                                        Log.e(TAG, "setData4: " + cunId);
                                    }
                                }

                            }
                        }
                    }
                });
    }

}
