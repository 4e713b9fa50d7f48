/*
 * Lists the main account's family members, lets the user switch the active member, and lets the
 * main account change a member's relation or delete a member. getAllFamilyUserInfo fills list and
 * adapter from the server. Tapping a row writes the chosen member into the KEY_CHAT_ID and
 * KEY_RELATIONSHIP caches and closes the screen. A long press records changeposition and opens an
 * action sheet. Its first button shows the relation panel filled by getFamilyNameInfo; the pick is
 * kept in family_relation and applied by sure through setRelation and updateFamilyrelation. Its
 * second button asks for confirmation and calls deleteFamilyUser, which refetches the list.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moudledoctor.adapter.FamilyRelationAdapter;
import pelravex.com.huanzhe.moudledoctor.adapter.FamilySignedAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.AddRelation;
import pelravex.com.huanzhe.moudledoctor.bean.FamilyNameInfoBean;
import pelravex.com.huanzhe.moudledoctor.bean.FamilySignedBean;
import pelravex.com.huanzhe.response.BaseRes;

public class FamilySignedActivity extends MyBaseActivity {

    @Bind(R.id.family_signed_listivew)
    ListView family_signed_listivew;
    FamilySignedAdapter adapter;
    List<FamilySignedBean.InfoBean> list = new ArrayList<>();
    /**
     * Emchat id of the active member, seeded from the KEY_CHAT_ID cache in onCreate and updated on
     * row taps; getAllFamilyUserInfo highlights the row whose EmchatID matches it.
     */
    String choseuser = "";
    @Bind(R.id.right_text)
    TextView right_text;
    /**
     * Holds the long-pressed row position as a string, not an id, set just before startPop is
     * called.
     */
    private String userEmchartId;
    /**
     * Row chosen by the last long press; it stays -3 until one happens, which sure uses to skip
     * the update. It is written before the permission checks, so a refused long press still
     * changes it.
     */
    int changeposition=-3;

    @Bind(R.id.family_relation_checkX)
    LinearLayout family_Felation_checkX;
    @Bind(R.id.famile_relation_listviewX)
    ListView famile_Relation_listviewX;
    List<AddRelation> flist = new ArrayList<>();
    FamilyRelationAdapter fadapter;
    /**
     * Relation picked in the relation panel; null until the first pick and kept across openings of
     * the panel, so sure can apply an earlier pick.
     */
    String family_relation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_signed);
        ButterKnife.bind(this);
        choseuser = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        getAllFamilyUserInfo();

        family_signed_listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
                choseuser = list.get(position).getEmchatID();
                MyPreferenceManager.getInstance().setStringCache("KEY_CHAT_ID", list.get(position).getEmchatID());
                // When the row's EmchatID equals its FamilyEmchatID, getMyInfo is called without
                // an id and KEY_RELATIONSHIP is cleared; otherwise the member's id is passed and
                // its family name is cached as the relationship.
                if (list.get(position).getEmchatID().equals(list.get(position).getFamilyEmchatID())) {
                    MyUserInfoCache.getInstance().getMyInfo();
                    MyPreferenceManager.getInstance().setStringCache("KEY_RELATIONSHIP", "");
                } else {
                    MyUserInfoCache.getInstance().getMyInfo(list.get(position).getEmchatID());
                    MyPreferenceManager.getInstance().setStringCache("KEY_RELATIONSHIP", list.get(position).getFamilyName());
                }
                Toast.makeText(FamilySignedActivity.this,"切换成功！",Toast.LENGTH_SHORT).show();
                // finish only schedules the close, so the label update below still runs on this
                // instance.
                finish();
                if (!MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID").equals(NimUIKit.getAccount())){
                    right_text.setText("");
                }else {
                    right_text.setText("添加成员");
                }
            }
        });
        family_signed_listivew.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                changeposition=position;
                // Only the main account may edit, and the main account's own row cannot be
                // removed; both checks run, in this order, before the action sheet opens.
                String curId = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
                if (!curId.equals(NimUIKit.getAccount())) {
                    showTip("非主账号状态下不能执行删除操作！");
                } else if (list.get(position).getEmchatID().equals(NimUIKit.getAccount())){
                    Toast.makeText(FamilySignedActivity.this, "该账号为主账号不能删除！", Toast.LENGTH_SHORT).show();
                }else {
                    userEmchartId=String.valueOf(position);
                    startPop("修改与户主关系","删除",list.get(position).getEmchatID(),userEmchartId);
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, including the first resume right after onCreate
        // has already started a fetch.
        getAllFamilyUserInfo();
        // The add-member label shows only while the active member is the main account; for any
        // other member it is blanked.
        if (!MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID").equals(NimUIKit.getAccount())){
            right_text.setText("");
        }else {
            right_text.setText("添加成员");
        }
    }

    @OnClick(R.id.right_layout)
    void add() {
        AddMemberActivity.Launch(this, NimUIKit.getAccount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 211 triggers a refetch; any other result
        // leaves the list as shown.
        if (resultCode==Activity.RESULT_OK&&requestCode==211){
            getAllFamilyUserInfo();
        }
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    @OnClick(R.id.view_help1X)
    void hide(){
        family_Felation_checkX.setVisibility(View.GONE);
    }
    @OnClick(R.id.family_cancleX)
    void fcancle(){
        // Cancel hides the panel without touching family_relation or changeposition, so a later
        // sure still sees both.
        family_Felation_checkX.setVisibility(View.GONE);
    }
    @OnClick(R.id.family_sureX)
    void sure(){
        family_Felation_checkX.setVisibility(View.GONE);
        // Example: with no long press yet, changeposition is -3 and nothing is sent; after a long
        // press on row 2 and a pick in the panel, setRelation(2, pick) runs.
        if (changeposition>=0&&!TextUtils.isEmpty(family_relation)){
            setRelation(changeposition,family_relation);
        }
    }

    private void getAllFamilyUserInfo() {
        // Shows a progress dialog that both callbacks dismiss; a response whose info is null
        // returns after dismissing and leaves list and adapter unchanged.
        String token = NimUIKit.token;
        showProgressDialog("正在请求数据...");
        String username = NimUIKit.getAccount();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/getAllFamilyUserInfo")
                .addParams("token", token).addParams("userEmchart", username).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("addFamily", e.toString());
                showTip("服务器异常！");
                disProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("addFamily_onResponse", response);
                disProgressDialog();
                FamilySignedBean familySignedBean = new Gson().fromJson(response, FamilySignedBean.class);
                if (familySignedBean.getInfo() == null) {
                    return;
                }
                list = familySignedBean.getInfo();
                // members without a family name are placed first
                Collections.sort(list, new Comparator<FamilySignedBean.InfoBean>() {
                    @Override
                    public int compare(FamilySignedBean.InfoBean lhs, FamilySignedBean.InfoBean rhs) {
                        // Example: family names "B", "" and "A" sort to "", "A", "B"; two empty or
                        // null names compare equal, and non-empty names use String.compareTo,
                        // which orders by UTF-16 char values.
                        return TextUtils.isEmpty(lhs.getFamilyName())
                                ? (TextUtils.isEmpty(rhs.getFamilyName()) ? 0 : -1) : TextUtils.isEmpty(rhs.getFamilyName()) ? 1
                                : lhs.getFamilyName().compareTo(rhs.getFamilyName());
                    }
                });
                // The adapter is rebuilt only when the type is "0". Any other type with an info list
                // still replaces the list field.
                if ("0".equals(familySignedBean.getType())) {
                    adapter = new FamilySignedAdapter(FamilySignedActivity.this, familySignedBean.getInfo());
                    family_signed_listivew.setAdapter(adapter);
                    // select is called for each row whose EmchatID equals choseuser; with no match
                    // it is never called.
                    for (int i = 0; i < familySignedBean.getInfo().size(); i++) {
                        if (familySignedBean.getInfo().get(i).getEmchatID().equals(choseuser)) {
                            adapter.select(i);
                        }
                    }
                }
            }
        });
    }
    /**
     * The reply body is not inspected: any response triggers a full refetch, while a network error
     * is only logged and the list stays as shown.
     */
    private void deleteFamilyUser(String userId) {
        String token = NimUIKit.token;
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/deleteFamilyUser")
                .addParams("token", token).addParams("userEmchart", userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("addFamily", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("addFamily_onResponse", response);
                getAllFamilyUserInfo();
            }
        });
    }


    /**
     * upcontent1 and upcontent become the action buttons at index 0 and 1, below the cancel
     * button; id is the member's EmchatID, which the delete path sends to the server.
     */
    private void startPop(String upcontent1, String upcontent, final String id, final String userEmchartId) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(upcontent1, upcontent)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                family_Felation_checkX.setVisibility(View.VISIBLE);
                                // The panel is shown at once and its list fills when
                                // getFamilyNameInfo answers; the item listener is replaced each
                                // time this button is used.
                                getFamilyNameInfo();
                                famile_Relation_listviewX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ImageView choose = (ImageView) view.findViewById(R.id.famile_relation_choose);
                                        // An entry with empty or null data falls back to a fixed
                                        // default relation, so a tap never leaves family_relation
                                        // empty.
                                        if (!"".equals(flist.get(position).getData()) && flist.get(position).getData() != null) {
                                            family_relation = flist.get(position).getData();
                                        } else {
                                            family_relation = "父子";
                                        }
                                        fadapter.select(position);
                                        // Besides fadapter.select, the check icon in the tapped
                                        // row's view is toggled directly.
                                        if (choose.getVisibility() == View.VISIBLE) {
                                            choose.setVisibility(View.GONE);
                                        } else {
                                            choose.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                break;
                            case 1:
                                dialog1(id);
                                break;
                        }
                    }
                }).show();
    }

    private void getFamilyNameInfo() {
        String token = NimUIKit.token;
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/getFamilyNameInfo")
                .addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("请求失败,服务器异常！");
                Log.e("addFamily", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("addFamily_onResponse", response);
                FamilyNameInfoBean familyNameInfoBean = new Gson().fromJson(response, FamilyNameInfoBean.class);
                // Only on type "0" is flist cleared and refilled, with each name wrapped in
                // AddRelation and given a fresh adapter; any other type keeps the previous entries
                // and adapter and shows a tip.
                if ("0".equals(familyNameInfoBean.getType())) {
                    flist.clear();
                    for (int i = 0; i < familyNameInfoBean.getInfo().size(); i++) {
                        Log.e("addFamily_onResponse", familyNameInfoBean.getInfo().get(i));
                        flist.add(new AddRelation(familyNameInfoBean.getInfo().get(i)));
                    }
                    fadapter = new FamilyRelationAdapter(FamilySignedActivity.this, flist);
                    famile_Relation_listviewX.setAdapter(fadapter);
                } else {
                    showTip("请求失败，服务器异常");
                }
            }
        });
    }
    private void setRelation(int position, String family_relation) {
        // The row is updated locally before the server call. A failed call shows a message and
        // puts the row's old relation back.
        String old = list.get(position).getFamilyName();
        // The adapter gets the field this.family_relation, while the server gets the parameter;
        // sure passes the field, so both carry the same value.
        adapter.ChangedRelation(position,this.family_relation);
        // old is captured before the local change so that updateFamilyrelation can restore it on
        // failure; the id and nickname sent come from the same list row.
        updateFamilyrelation(list.get(position).getEmchatID(), family_relation, list.get(position).getUserNickName(), position, old);
    }

    /**
     * Sends the new familyName together with the member's id and nickname, with identityCard
     * always empty.
     */
    private void updateFamilyrelation(final String userEmchart, String family_name, final String UserNickName,
                                      final int position, final String old) {
        String token = NimUIKit.token;
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateFamilyUser")
                .addParams("token", token).addParams("userEmchart", userEmchart)
                .addParams("familyName", family_name).addParams("identityCard", "")
                .addParams("userNickName", UserNickName).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("addFamily", e.toString());
                showTip("修改与主账号关系失败，服务器异常！");
                adapter.ChangedRelation(position, old);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("addFamily_onResp即使是", response);
                BaseRes ress = new Gson().fromJson(response, BaseRes.class);
                // Type "0" shows the server's own msg and keeps the local change; any other type,
                // like a network error, puts old back into row position.
                if ("0".equals(ress.type)) {
                    showTip(ress.msg);
                } else {
                    showTip("修改与主账号关系失败，服务器异常！");
                    adapter.ChangedRelation(position, old);
                }

            }
        });
    }
    /**
     * Deletion runs only after the positive button is pressed; the negative button just closes the
     * dialog.
     */
    private void dialog1(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定要删除该家庭成员及其所有数据么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteFamilyUser(id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
