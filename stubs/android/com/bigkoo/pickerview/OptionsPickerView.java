// Stands in for bigkoo pickerview's OptionsPickerView: Android NumberPickers in a dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String[] labels = {"", "", ""};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?>[] lists = new List<?>[3];
    private int selected;

    private OptionsPickerView(Builder b) {
        this.b = b;
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        lists = new List<?>[]{options1, options2, options3};
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        final LinearLayout layout = new LinearLayout(b.context);
        final NumberPicker[] pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            if (lists[i] == null || lists[i].isEmpty()) continue;
            String[] shown = new String[lists[i].size()];
            for (int j = 0; j < shown.length; j++)
                shown[j] = lists[i].get(j) + (b.labels[i] == null ? "" : b.labels[i]);
            NumberPicker p = new NumberPicker(b.context);
            p.setMinValue(0);
            p.setMaxValue(shown.length - 1);
            p.setDisplayedValues(shown);
            if (i == 0 && selected < shown.length) p.setValue(selected);
            pickers[i] = p;
            layout.addView(p);
        }
        new AlertDialog.Builder(b.context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] v = new int[3];
                        for (int i = 0; i < 3; i++)
                            if (pickers[i] != null) v[i] = pickers[i].getValue();
                        // Passes the dialog's picker layout as v, where bigkoo pickerview passes
                        // the view handed to show(View), which is null after a plain show().
                        b.listener.onOptionsSelect(v[0], v[1], v[2], layout);
                    }
                })
                .show();
    }
}
