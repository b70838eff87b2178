// Stand-in for Android-PickerView's TimePickerView: a dialog of the caller's layout whose wheels
// (ids year, month, day, hour, min, second) choose a date within the range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final View root;
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        root = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        Calendar start = builder.startDate, end = builder.endDate;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            int id = builder.context.getResources().getIdentifier(IDS[i], "id", builder.context.getPackageName());
            wheels[i] = root.findViewById(id);
            // Only the year wheel takes its bounds from the range, and day always runs 1 to 31,
            // whereas Android-PickerView also narrows months and days to the range and to the
            // month's length; here returnData caps the day instead, so day 31 in a 30-day month
            // gives 30, then clamps the date into the range.
            int min = i == 0 && start != null ? start.get(Calendar.YEAR) : i == 0 ? 1900 : i == 1 || i == 2 ? 1 : 0;
            int max = i == 0 && end != null ? end.get(Calendar.YEAR) : i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59;
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        if (builder.customListener != null) builder.customListener.customLayout(root);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Hands the chosen date, kept within the range, to the listener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && c.before(builder.startDate)) c.setTimeInMillis(builder.startDate.getTimeInMillis());
        if (builder.endDate != null && c.after(builder.endDate)) c.setTimeInMillis(builder.endDate.getTimeInMillis());
        builder.listener.onTimeSelect(c.getTime(), root);
    }
}
