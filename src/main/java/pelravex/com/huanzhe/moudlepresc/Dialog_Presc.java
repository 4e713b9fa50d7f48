/*
 * Builds a styled dialog whose ListView is filled by a PrescAdapter. Its height is capped at 350
 * dp only when the adapter reports more than three rows. getDialog returns the dialog unshown, and
 * the caller decides when to show it.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.util.Densityutil;

public class Dialog_Presc {
Dialog contentDialog;

    public Dialog getDialog(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_presc, null);
        contentDialog = new Dialog(context, R.style.Dialog);
        contentDialog.setContentView(layout);
        ListView listView= (ListView) layout.findViewById(R.id.list);
        PrescAdapter adapter=new PrescAdapter(context,null);
        listView.setAdapter(adapter);
        if (adapter.getCount()>3){
            setDialogSize(contentDialog,context);//限制对话框高度
        }
        return contentDialog;
    }

    private void setDialogSize(Dialog dg,Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int n= Densityutil.dip2px(context,350);
        // Width still wraps content, but the fixed height makes longer lists scroll inside the
        // ListView instead of growing the dialog.
        dg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, n);
    }
}
