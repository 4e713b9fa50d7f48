/*
 * Fetches the update record from the server, copies it into Constants and shows UpdateDialog with
 * flags for whether an update exists and whether it is forced. While a download runs, UpdateEvents
 * delivered on the main thread either report failure or, on 101, open the system installer for the
 * file.
 */
package pelravex.com.huanzhe.UpdateModule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

/** Reads updateBean, fills Constants and shows UpdateDialog; follows the download's UpdateEvents and installs the APK, or says that it failed. */
public class UpdateChecker {
    private final FragmentActivity activity;

    public UpdateChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void checkForDialog() {
        OkHttpUtils.post().url(Constants.APP_UPDATE_SERVER_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; no dialog is shown.
                LogUtil.e("UpdateChecker", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                UpdateBean bean = new Gson().fromJson(response, UpdateBean.class);
                // The dialog and download read these statics, so they are set before the dialog is
                // made.
                Constants.APK_DOWNLOAD_URL = bean.updateurl;
                Constants.APK_UPDATE_CONTENT = bean.updatemessage;
                Constants.APK_VERSION_PER = bean.updateversionname;
                Constants.APK_UPDATE_FORCE = bean.updatemust;
                Constants.APK_VERSION_CODE = bean.updateversion;
                // Stays 0 if the package lookup fails, so any server version above 0 then counts
                // as an update.
                int current = 0;
                try {
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    LogUtil.e("UpdateChecker", "" + e);
                }
                // E.g. server 12, installed 11: UPDATE true and MUST follows updatemust; server 11
                // makes both false, even if updatemust is set.
                boolean update = bean.updateversion > current;
                Bundle args = new Bundle();
                args.putBoolean("UPDATE", update);
                args.putBoolean("MUST", update && bean.updatemust);
                // The reply can arrive after the user left; adding a fragment to a dead activity
                // would fail.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                UpdateDialog dialog = new UpdateDialog();
                dialog.checker = UpdateChecker.this;
                dialog.setArguments(args);
                // Allows the commit after the activity state is saved, where a plain commit
                // throws.
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "update").commitAllowingStateLoss();
            }
        });
    }

    public void onEventMainThread(UpdateEvent event) {
        LogUtil.e("UpdateChecker", "download " + event.progress);
        // On failure the checker stops listening and tells the user; the check below then returns,
        // since -1 is not 101.
        if (event.progress == -1) {
            EventBus.getDefault().unregister(this);
            Toast.makeText(activity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // Any progress between 0 and 100 is only logged.
        if (event.progress != 101) return;
        EventBus.getDefault().unregister(this);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(event.file), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }
}
