// Stand-in for AndroidPicker's NumberPicker (cn.qqtheme.framework.picker.NumberPicker): an OptionPicker over a
// range of whole numbers, shown with a label after each; the listener gets the number alone.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

public class NumberPicker extends OptionPicker {
    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<String>());
    }

    /** Rows the real wheel shows around its centre; the list shows every row. */
    public void setOffset(int offset) {
    }

    public void setRange(int start, int end) {
        options.clear();
        for (int i = start; i <= end; i++) {
            options.add(String.valueOf(i));
        }
    }

    public void setSelectedItem(int item) {
        setSelectedIndex(options.indexOf(String.valueOf(item)));
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
