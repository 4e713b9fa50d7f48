/*
 * A dialog asks for an ID-card number and checks it as a 15- or 18-digit form. A valid number
 * dismisses the dialog and passes sex, birth date and the number to the listener. setLisenter must
 * be called before the sure button is pressed, because check calls the listener directly.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galdeno.phms.jkpt.patient.R;

import java.util.regex.Pattern;

/**
 * 输入身份证号，校验15位或18位格式，并得出出生日期（yyyy-MM-dd）和性别（"0"男，"1"女）
 */
public class DialogInputIdcard {

    public interface IdcardCheckedLisenter {
        void rightIdcard(String sex, String birth, String id);
    }

    private Activity activity;
    private Dialog dialog;
    private EditText edIdcard;
    private IdcardCheckedLisenter lisenter;

    public DialogInputIdcard(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_input_idcard);
        edIdcard = (EditText) dialog.findViewById(R.id.ed_idcard);
        dialog.findViewById(R.id.btn_idcard_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        dialog.findViewById(R.id.btn_idcard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setLisenter(IdcardCheckedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void show() {
        dialog.show();
    }

    private void check() {
        String num = edIdcard.getText().toString().trim();
        String birth;
        char sexnum;
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(activity, "请输入身份证号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fifteen-digit numbers carry a two-digit year, so "19" is prefixed. For example, digits 7
        // to 12 of "850312" give "1985-03-12", and the last digit gives the sex.
        if (num.length() == 15 && Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", num)) {
            birth = "19" + num.substring(6, 8) + "-" + num.substring(8, 10) + "-" + num.substring(10, 12);
            sexnum = num.charAt(14);
        } else if (num.length() == 18 && Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$", num)) {
            birth = num.substring(6, 10) + "-" + num.substring(10, 12) + "-" + num.substring(12, 14);
            sexnum = num.charAt(16);
        } else {
            Toast.makeText(activity, "身份证格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // An odd digit gives "0" and an even digit gives "1"; for example, '7' gives "0".
        String sex = (sexnum - '0') % 2 == 1 ? "0" : "1";
        dialog.dismiss();
        lisenter.rightIdcard(sex, birth, num);
    }
}
