/*
 * Shows the result of an update check as an alert dialog. Its text comes from Constants and its
 * flags from the fragment arguments "UPDATE" and "MUST". Choosing to update stores the offered
 * version code, registers the checker on EventBus so it receives DownloadService events, and
 * starts that service.
 */
package pelravex.com.huanzhe.UpdateModule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import de.greenrobot.event.EventBus;

public class UpdateDialog extends DialogFragment {
    UpdateChecker checker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        boolean needUpdate=getArguments().getBoolean("UPDATE");
        if(needUpdate) {
            builder.setTitle("发现新版本");
            builder.setMessage(Constants.APK_UPDATE_CONTENT).setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    goToDownload();
                    UpdateDialog.this.dismiss();
                }
            });
            // A mandatory update gets no decline button, so the user can only update or cancel.
            if(!getArguments().getBoolean("MUST"))
            {
                builder.setNegativeButton("暂不更新",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining records the offered version code under KEY_AUTO_UPDATE, the
                        // same key that goToDownload writes.
                        MyPreferenceManager.getInstance().setIntCache("KEY_AUTO_UPDATE", Constants.APK_VERSION_CODE);
                        UpdateDialog.this.dismiss();
                    }
                });
            }
        }else {
            builder.setTitle("当前已经是最新版本，无需更新！");
            builder.setMessage("").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    UpdateDialog.this.dismiss();
                }
            });
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling a mandatory update exits the process instead of letting the app run on the
        // old version.
        if(getArguments().getBoolean("MUST")) {
            System.exit(0);
        }
    }

    private void goToDownload() {
        MyPreferenceManager.getInstance().setIntCache("KEY_AUTO_UPDATE", Constants.APK_VERSION_CODE);
        // Registration happens before the service starts so no progress event is missed. When
        // checker is null, nothing listens here.
        if (checker != null) EventBus.getDefault().register(checker);
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        getActivity().startService(intent);
    }
}
