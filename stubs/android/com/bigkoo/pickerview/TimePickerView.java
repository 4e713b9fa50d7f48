// Stands in for bigkoo pickerview's TimePickerView: Android's DatePicker/TimePicker in a dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH_DAY_HOUR_MIN }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;

    private TimePickerView(Builder b) {
        this.b = b;
    }

    public void show() {
        final Calendar cal = Calendar.getInstance();
        final LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = b.type == Type.HOURS_MINS ? null : new DatePicker(b.context);
        final TimePicker timePicker = b.type == Type.YEAR_MONTH_DAY ? null : new TimePicker(b.context);
        if (datePicker != null) {
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            layout.addView(datePicker);
        }
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(cal.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(b.context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (datePicker != null)
                            cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            cal.set(Calendar.MINUTE, timePicker.getMinute());
                            cal.set(Calendar.SECOND, 0);
                        }
                        // The listener gets the dialog's layout as v, and a Date that keeps the
                        // milliseconds from when show() ran. The library passes the view given to
                        // show(View), or null after a plain show(). It parses its Date from text
                        // to the second, so its milliseconds are zero.
                        b.listener.onTimeSelect(cal.getTime(), layout);
                    }
                })
                .show();
    }
}
