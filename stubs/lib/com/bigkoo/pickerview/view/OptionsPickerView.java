// Stand-in for Android-PickerView's OptionsPickerView: a dialog with a wheel of the first list's
// items, a cancel and a submit button; submit hands the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final WheelView wheel;

    public OptionsPickerView(final OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(builder.context);
        final Button cancel = new Button(builder.context);
        cancel.setText(builder.cancelText);
        final Button submit = new Button(builder.context);
        submit.setText(builder.submitText);
        bar.addView(cancel);
        bar.addView(submit);
        wheel = new WheelView(builder.context);
        root.addView(bar);
        root.addView(wheel);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
            dialog.dismiss();
        });
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (builder.changeListener != null) builder.changeListener.onOptionsSelectChanged(newVal, 0, 0);
        });
    }

    /**
     * Only options1Items reach the wheel; the second and third lists are ignored, so options2 and
     * options3 always come back as 0, whereas Android-PickerView shows three separate wheels.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        String[] labels = new String[options1Items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options1Items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) wheel.setDisplayedValues(labels);
        wheel.setValue(0);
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
}
