/*
 * A centred dialog with a message and yes/no buttons whose texts and click callbacks the caller
 * supplies through setters. onCreate inflates the layout, copies any stored message and button
 * texts into the views, hooks both button rows to the callbacks and sets the window width to 75%
 * of the screen. Texts are applied only in onCreate, so setMessage and the button texts must be
 * set before the dialog is first shown. Listeners are read at click time and may change later.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

public class BottomDialog extends Dialog {



    public BottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }




    public BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        // The themeResId argument is not used: this constructor always applies
        // R.style.Dialog_center. It drops the title bar here because requestWindowFeature must
        // come before setContentView.
        super(context, R.style.Dialog_center);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    protected BottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    private TextView tv_content;
    private TextView tv_yes;
    private TextView tv_no;
    private LinearLayout ll_yes ;
    private LinearLayout ll_no ;
    private  String noStr;
    private onNoOnclickListener noOnclickListener;
    private  String yesStr;
    private   onYesOnclickListener yesOnclickListener;
    private Context context;
    private  String messageStr;

    /**
     * 取消按钮按钮的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮的监听器
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);

        tv_content = (TextView) findViewById(R.id.dialog_bottom_content);
        tv_yes = (TextView) findViewById(R.id.dialog_bottom_tv_yes);
        tv_no = (TextView) findViewById(R.id.dialog_bottom_tv_no);
        ll_yes = (LinearLayout) findViewById(R.id.dialog_bottom_yes);
        ll_no = (LinearLayout) findViewById(R.id.dialog_bottom_no);

        initData();
        initEvent();
        setDialogSize(context,0);
    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str,
                                     onNoOnclickListener onNoOnclickListener) {
        // A null str keeps the earlier text, or the layout's own text if none was set. The
        // listener is replaced even when null, which leaves that button doing nothing.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str,
                                      onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private void initEvent() {
        //确定按钮的点击事件
        ll_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does not close the dialog by itself; the callback must call dismiss if
                // the dialog should close.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //取消按钮的点击事件
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 初始化界面的确定和取消按钮
     */
    private void initData() {


        if (messageStr != null) {
            // The message is parsed as HTML, so its markup is rendered and literal < or &
            // characters need escaping.
            tv_content.setText(Html.fromHtml(messageStr));
        }
        if (yesStr != null) {
            tv_yes.setText(yesStr);
        }
        if (noStr != null) {
            tv_no.setText(noStr);
        }

    }

    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * 将对话框宽度设为屏幕宽度的75%，height 未使用
     */
    private void setDialogSize(Context context, int height) {

        //获取Dialog的窗口对象及布局参数对象
        WindowManager m = (WindowManager)context. getSystemService(Context. WINDOW_SERVICE ); //得到屏幕的宽和高
        Window dialogWindow = getWindow();


        WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        // For example, a 1080 px wide display gives 810 px. onWindowAttributesChanged then applies
        // the changed attributes to the window.
        lp2.width=(int)(d.getWidth()*0.75); //宽度
        this.onWindowAttributesChanged(lp2);


    }
}
