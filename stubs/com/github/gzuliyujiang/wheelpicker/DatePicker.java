/*
 * Stand-in for the wheel picker library's date picker (JitPack only, not served here), written
 * from its callers: year (last ten years) and month wheels, for mode 1, the only one used; confirm
 * hands the year, month (1 to 12) and day 1 to the listener.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;

import java.util.Calendar;

public class DatePicker extends Dialog {
    private final LinearLayout mBody;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private OnDatePickedListener mListener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        mYear = wheel(activity, now.get(Calendar.YEAR) - 9, now.get(Calendar.YEAR));
        mMonth = wheel(activity, 1, 12);
        mMonth.setValue(now.get(Calendar.MONTH) + 1);
        mBody = new LinearLayout(activity);
        mBody.addView(mYear);
        mBody.addView(mMonth);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            mListener.onDatePicked(mYear.getValue(), mMonth.getValue(), 1);
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mBody);
        root.addView(confirm);
        setContentView(root);
    }

    private static NumberPicker wheel(Activity activity, int min, int max) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(max);
        return wheel;
    }

    public void setBodyWidth(int widthDp) {
        mBody.setMinimumWidth((int) (widthDp * getContext().getResources().getDisplayMetrics().density));
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }
}
