/*
 * Loads one prescription's details and shows them in a dialog with yes, no and cancel buttons.
 * getDialog wires the buttons to the caller's DialogListener, then posts the token and
 * prescription ID. The dialog is shown only from the response callback, after its rows are set and
 * its window is sized. Both callbacks call the listener's unshow first, and a reply without usable
 * info ends with a toast instead of a dialog.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.util.JsonUtil;

public class Dialog_presc_bottom {
    /**
     * Assigned in getDialog before the dialog can be shown, so the button handlers always have a
     * dialog to dismiss.
     */
    Dialog contentDialog;
    PrescAdapter adapter;
    /**
     * Also captured as the final parameter. The handlers and callbacks below use that parameter.
     */
    DialogListener listener;

    public void getDialog(Context context, final DialogListener listener, String prescriptionID) {
        this.listener = listener;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_presc_bottom, null);
        TextView txcancle = (TextView) layout.findViewById(R.id.tx_cancle);
        TextView tx_ok = (TextView) layout.findViewById(R.id.tx_yes);
        TextView tx_no = (TextView) layout.findViewById(R.id.tx_no);
        // Cancel only dismisses and reports nothing, unlike the yes and no buttons.
        txcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentDialog.dismiss();
            }
        });
        tx_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is reported before dismissing, so the listener runs while the dialog
                // is still open.
                listener.onClick(false);
                contentDialog.dismiss();
            }
        });
        tx_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(true);
                contentDialog.dismiss();
            }
        });
        contentDialog = new Dialog(context, R.style.Dialog_bot);
        contentDialog.setContentView(layout);
        ListView listView = (ListView) layout.findViewById(R.id.list);
        //查询处方详情
        final String token = NimUIKit.token;
        Log.e("prescriptionID", prescriptionID);
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getPrescription")
                .addParams("token", token)
                .addParams("prescriptionID", prescriptionID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID", e.toString());

                        // On failure the dialog is never shown, and the caller only gets unshow.
                        listener.unshow();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("prescriptionID", response);

                        listener.unshow();
                        // A reply that is not JSON or carries no info list shows a message.
                        PrecDetailsBean precDetailsBean = JsonUtil.fromJson(response, PrecDetailsBean.class);
                        if (precDetailsBean == null || precDetailsBean.getInfo() == null) {
                            Toast.makeText(context, "查询用药任务失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        adapter = new PrescAdapter(context, precDetailsBean.getInfo());
                        listView.setAdapter(adapter);
                        // The reply can arrive after the hosting activity has begun finishing. The
                        // rows are set, but the dialog is not shown in that case.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        setDialogSize(contentDialog, context, adapter.getCount());//设置对话框大小
                        contentDialog.show();
                    }
                });

    }

    /**
     * Sets x to 0, y to the display height and the width to fill the parent. Above three rows the
     * height is fixed at 392 dp so the list scrolls. For example, 4 rows give 392 dp and 3 rows
     * wrap. onWindowAttributesChanged applies the edited attributes.
     */
    private void setDialogSize(Dialog dg, Context context, int count) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window window = dg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = wm.getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;

        if (count > 3) {
            int n = Densityutil.dip2px(context, 392);
            wl.height = n;
        } else {
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dg.onWindowAttributesChanged(wl);

    }

    /**
     * onClick receives true from the yes button and false from the no button. unshow is called
     * when the query ends, on error or on response.
     */
    public interface DialogListener {
        public void onClick(boolean isOk);

        public void unshow();
    }

    private void getPrescription(Context mcontext, String prescriptionID, ListView listview) {
        Log.e("prescriptionID", prescriptionID);
    }
}
