/*
 * Shows a single-choice list of TestData items in a dialog and reports the user's answer through
 * DialogListener. getDialog builds the view, hands the list to an EatMedicationAdapter, wires the
 * confirm and cancel buttons and the row clicks, then sizes and shows the window. Tapping a row
 * only moves the adapter's selection; the listener hears nothing until a button is pressed. The
 * adapter and dialog are kept in fields, so the click handlers act on whatever the latest
 * getDialog call stored.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.util.Densityutil;

public class DialogShenghua {
    DialogListener listener;
    Dialog contentDialog;
    EatMedicationAdapter  adapter;
    /**
     * Each call replaces the stored listener, dialog and adapter. list1 must be non-null, because
     * its size sets the window height.
     */
    public void getDialog(Context context, final DialogListener listener, List<TestData> list1){
            this.listener=listener;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_shenghua, null);
            contentDialog = new Dialog(context, R.style.Dialog_bot);
            contentDialog.setContentView(dialogView);
            ListView listView=(ListView)dialogView.findViewById(R.id.sort_listview);
        List<TestData> list=list1;
        adapter = new EatMedicationAdapter(context, list);
        listView.setAdapter(adapter);
        LinearLayout  txyes=(LinearLayout)dialogView.findViewById(R.id.sort_check_sure);
        LinearLayout  txno=(LinearLayout)dialogView.findViewById(R.id.sort_check_cancle);
        txyes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Confirm passes true with the chosen item, which is null if no row was tapped.
                   listener.onClick(true, adapter.getChosed());
                   contentDialog.dismiss();
               }
           });
           txno.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Cancel passes false with a null item.
                   listener.onClick(false,null);
                   contentDialog.dismiss();
               }
           });
            //列表监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the tapped position in the adapter; nothing is reported yet.
                adapter.select(i);
            }
        });
             // The size is applied before show, so the window opens at that size.
             setDialogSize(contentDialog,context,list1.size());
             contentDialog.show();
    }
    /**
     * Sets full width, and a fixed 250 dp height when there are more than five rows. For example,
     * six items get 250 dp converted to pixels by Densityutil, while five items wrap their
     * content.
     */
    private void setDialogSize(Dialog dialog,Context  context,int len){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = windowManager.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        if(len>5){
            int heghit=Densityutil.dip2px(context, 250);
            lp.height=heghit; // 高度
        }else{
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        }

        // Pushes the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(lp);
    }

/**
 * Receives whether the user confirmed, plus the selected item or null.
 */
public   interface DialogListener{
      void onClick(boolean b, TestData str);
 }
}
