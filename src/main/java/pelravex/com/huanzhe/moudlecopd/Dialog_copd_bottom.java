/*
 * Builds a bottom dialog with two text fields and an OK label, and passes the joined input to a
 * caller's listener. getDialog inflates the layout, wires the OK click, then creates and sizes the
 * dialog. The click handler uses contentDialog, which is assigned before getDialog returns, so it
 * is set by the time the dialog can be shown and tapped.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

public class Dialog_copd_bottom {
    Dialog contentDialog;
    DialogListener listener;

    public interface DialogListener {
        void onClick(String text);
    }

    public Dialog getDialog(Context context, final DialogListener listener) {
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_copd_bottom, null);
        TextView txok = (TextView) contentView.findViewById(R.id.tx_ok);
        final EditText edname = (EditText) contentView.findViewById(R.id.ed_name);
        final EditText edpre = (EditText) contentView.findViewById(R.id.ed_pre);
        txok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every OK tap, even when nothing is passed to the listener.
                contentDialog.dismiss();
                if (listener != null) {
                    String name = edname.getEditableText().toString().trim();
                    String pre = edpre.getEditableText().toString().trim();
                    // Joins the trimmed fields with one space. For example, "a" and "b" give "a
                    // b", and empty plus "b" gives " b". The listener is skipped only when both
                    // fields are empty.
                    String temp = name + " " + pre;
                    if (!TextUtils.isEmpty(temp.trim())) {
                        listener.onClick(temp);
                    }
                }
            }
        });
        contentDialog = new Dialog(context, R.style.Dialog_bot);
        contentDialog.setContentView(contentView);
        setDialogSize(contentDialog, context);
        return contentDialog;
    }

    /**
     * Sets the window to full width and content height, with x 0 and y equal to the display
     * height. The attributes are applied through onWindowAttributesChanged.
     */
    private void setDialogSize(Dialog dg, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        dg.getWindow().setSoftInputMode(18);
        Window window = dg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = wm.getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dg.onWindowAttributesChanged(wl);
    }
}
