/*
 * Renders a prescription attachment as a fixed card and, on tap, runs the patient's
 * accept-or-decline flow for it. A tap shows a progress dialog and a bottom dialog that is given
 * the attachment's drugTaskDic. Declining sends a refusal text to the message's sender, while
 * accepting starts two chained server calls. getPrescription looks up the prescription and, unless
 * its status is "1", hands the returned prescription code to addUserPrescriptionRecordsInfo, whose
 * success sends an acceptance text. Both calls post the NimUIKit token to paths under
 * SystemConfig.BaseUrl and answer through OkHttpUtils string callbacks.
 */
package pelravex.com.huanzhe.nim_chat.session.viewholder;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.moudlepresc.Dialog_presc_bottom;
import pelravex.com.huanzhe.moudlepresc.PrecDetailsBean;
import pelravex.com.huanzhe.nim_chat.session.extension.PatientPrescAttachment;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class MsgViewHolderPatientPresc extends MsgViewHolderBase {

    private ImageView avatar;
    private TextView content;
    private TextView title;

    /**
     * Set on each bind and read on click, so a tap acts on the message currently bound to this
     * holder.
     */
    private PatientPrescAttachment patientPrescAttachment;

    public MsgViewHolderPatientPresc(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        // Reuses the intro-patient layout; the views are found by its avatar, nickname and title
        // ids.
        return R.layout.nim_item_intropatient;
    }

    @Override
    protected void inflateContentView() {
        avatar = (CircleImageView) findViewById(R.id.avatar);
        content = (TextView) findViewById(R.id.nickname);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void bindContentView() {
        patientPrescAttachment = (PatientPrescAttachment) message.getAttachment();
        // The card ignores the attachment's fields: the icon, body and heading are all constants.
        avatar.setImageResource(R.mipmap.chufang);

        content.setText("我刚给您开了一份用药处方，\n请查看！");
        title.setText("用药处方");
        //对话框右边
        if (message.getFromAccount().equals(NimUIKit.getAccount())) {
            // Messages from the logged-in NimUIKit account get white text; any other sender gets
            // the tx_main color.
            title.setTextColor(Color.parseColor("#ffffff"));
            content.setTextColor(Color.parseColor("#ffffff"));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.tx_main));
            content.setTextColor(context.getResources().getColor(R.color.tx_main));
        }
    }
    /**
     * Created on the first tap and reused by later taps on this holder.
     */
    ProgressDialog pd;

    /**
     * Hold the status and code from the most recent getPrescription reply; each reply overwrites
     * both.
     */
    String prescription_state,prescription_code;
    @Override
    protected void onItemClick() {
        super.onItemClick();
        //接受用药任务
        final String id = patientPrescAttachment.drugTaskDic;
        // id is final so the anonymous listener can capture it; the same value goes to the bottom
        // dialog and is later sent as prescriptionID.
        Log.e("chatfrag", "id=" + id);
        if (pd == null) pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在查询用药任务！");
        // The progress dialog stays up until the bottom dialog reports unshow, where it is
        // cancelled.
        pd.show();
        new Dialog_presc_bottom().getDialog(context, new Dialog_presc_bottom.DialogListener() {
            @Override
            public void onClick(boolean yesorno) {
                // true sends the drugTaskDic to getPrescription; false posts a refusal message to
                // the sender of this chat message.
                if (yesorno) {
                    getPrescription(id);

                } else {
                    SystemConfig.sentMessage(message.getFromAccount(), "医生，您好！该用户拒绝了您的用药任务");
                }
            }

            @Override
            public void unshow() {
                if (pd != null) pd.cancel();

            }
        },id);

    }

    private void getPrescription(String prescriptionID){
        // The token is read each time the request is built rather than cached in the holder.
        final String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/getPrescription")
                .addParams("token", token)
                .addParams("prescriptionID", prescriptionID)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures are logged and the user is told. The progress dialog
                                // gets nothing from this path.
                                Log.e("prescriptionID", e.toString());
                                Toast.makeText(context, "查询用药任务失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("prescriptionID", response);
                                // Either a null parse result or a missing info block counts as
                                // failure and stops the chain before any state is read.
                                PrecDetailsBean precDetailsBean = JsonUtil.fromJson(response, PrecDetailsBean.class);
                                if (precDetailsBean == null || precDetailsBean.getInfo() == null) {
                                    Toast.makeText(context, "查询用药任务失败，请重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                prescription_state = precDetailsBean.getInfo().getPrescriptionStatus();
                                prescription_code = precDetailsBean.getInfo().getPrescriptionCode();
                                // Only the exact string "1" blocks a second acceptance; a null or
                                // any other status, for example "0", goes on to register the
                                // returned code.
                                if ("1".equals(prescription_state)) {
                                    Toast.makeText(context, "您已接受过此用药任务，将不能进行第二次接受", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The second call gets the prescription code from this reply,
                                    // not the drugTaskDic id used for the lookup.
                                    addUserPrescriptionRecordsInfo(prescription_code);
                                }
                            }
                        }


                );
    }

    /**
     * Step two. A reply of type "0" shows the toast and notifies the sender. A refusal shows a
     * failure toast, and onError skips both.
     */
    private void addUserPrescriptionRecordsInfo(String prescriptionID){
        final String token = NimUIKit.token;
        // Posts the single code under the plural prescriptionCodes parameter name.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/addUserPrescriptionRecordsInfo")
                .addParams("token",token )
                .addParams("prescriptionCodes", prescriptionID)
                .build()
                .execute(

                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e( "prescriptionID",e.toString());
                            }

                            @Override
                            public void onResponse( String response, int id) {
                                Log.e( "prescriptionID",response);
                                BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                                // A reply that fails to parse is treated the same as one whose
                                // type is not "0".
                                if (res == null || !"0".equals(res.type)) {
                                    Toast.makeText(context, "接受失败，请重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context,"接受成功",Toast.LENGTH_SHORT).show();
                                SystemConfig.sentMessage(message.getFromAccount(), "医生，您好！该用户接受了您的用药任务");
                            }
                        }
                );
    }
}
