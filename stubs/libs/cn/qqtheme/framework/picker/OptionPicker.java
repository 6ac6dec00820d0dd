// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker.OptionPicker): a dialog listing the
// options with the selected one checked; tapping one closes it and hands that option to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class OptionPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    protected final Activity activity;
    protected final List<String> options;
    protected String label = "";
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, List<String> options) {
        this.activity = activity;
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The real wheel can wrap around; a list has no wrap, so there is nothing to switch off. */
    public void setCycleDisable(boolean disable) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = options.get(i) + label;
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedIndex < items.length ? selectedIndex : -1, (dialog, which) -> {
                    dialog.dismiss();
                    selectedIndex = which;
                    if (listener != null) {
                        listener.onOptionPicked(which, options.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
