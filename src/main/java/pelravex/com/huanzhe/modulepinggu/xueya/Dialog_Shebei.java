/*
 * Shows a bottom dialog listing two fixed measuring devices and reports which one the user taps.
 * getDialog builds a new Dialog on each call, fills a ShebeiAdapter and marks a preselected row
 * unless the given index is -1. Tapping a row marks it, saves its index as a string under
 * EntryXueya.key, closes the dialog and passes the index to the listener. setDialogSize stretches
 * the window to full width and sets its height before it is shown.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.util.Densityutil;

public class Dialog_Shebei {

    Dialog contentDialog;
    ShebeiAdapter adapter;
    /**
     * Assigned on each getDialog call; the click handler uses the listener passed to that call.
     */
    DialogListener listener;

    public void getDialog(final Context context,int positon, DialogListener listener) {
        this.listener = listener;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_shebei_bottom,null);
        contentDialog = new Dialog(context, R.style.Dialog_bot);
        contentDialog.setContentView(layout);
        List<ShebeiAdapter.Shebei> datas = new ArrayList<>();
        ShebeiAdapter.Shebei temp = new ShebeiAdapter.Shebei();
        temp.icon = R.mipmap.img1;
        temp.name = "智能血压计（便携式）";
        datas.add(temp);
        ShebeiAdapter.Shebei temp1 = new ShebeiAdapter.Shebei();
        temp1.icon = R.mipmap.img2;
        temp1.name = "鱼跃血压计";
        datas.add(temp1);
        ListView listView = (ListView) layout.findViewById(R.id.list);
        adapter = new ShebeiAdapter(context, datas);
        listView.setAdapter(adapter);
        // -1 means nothing is marked yet; any other value is passed to chose as a row index.
        if (positon!=-1){
            adapter.chose(positon);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.chose(position);
                // The index is stored as text, e.g. the second device is saved as "1".
                MyPreferenceManager.getInstance().setStringCache(EntryXueya.key,position+"");
                contentDialog.dismiss();
                // A null listener is allowed; the choice is still saved and the dialog closed.
                if (listener!=null){
                    listener.onClick(position);
                }
            }
        });
        // With the two entries built above the count is 2, so the height wraps the content.
        setDialogSize(contentDialog, context, adapter.getCount());
        contentDialog.show();
    }

    private void setDialogSize(Dialog dg, Context context, int count) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window window = dg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = wm.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (count > 3) {
            // Above three entries the height is capped at 392dp converted to pixels for this
            // screen's density.
            int max = Densityutil.dip2px(context, 392);
            wl.height = max;
        } else {
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        // Pushes the changed attributes to the dialog window so the width, height and position
        // apply.
        dg.onWindowAttributesChanged(wl);
    }

    /**
     * Receives the zero-based index of the tapped device row.
     */
    public interface DialogListener{
        void onClick(int positon);
    }
}
