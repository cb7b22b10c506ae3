/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), written from this app's calls.
 *
 * One wheel over a list of items, shown by String.valueOf(item). selectedIndex/selectedItem can be
 * set before or after the content view exists and are read from the wheel once it does. The wheel
 * listener is called with the new index and item each time the user turns the wheel (not on
 * programmatic selection). No popup of its own and no confirm listener: the app embeds
 * getContentView() and reads selectedIndex itself. See WheelPicker for the styling it records.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }

    private final List<T> items;
    private int selectedIndex = 0;
    private NumberPicker wheel;
    private OnWheelListener<T> onWheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        if (wheel != null) wheel.setValue(selectedIndex);
    }

    public int getSelectedIndex() {
        return wheel != null ? wheel.getValue() : selectedIndex;
    }

    /** Selects the first item equal to the given one; an item not in the list changes nothing. */
    public void setSelectedItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) setSelectedIndex(index);
    }

    public T getSelectedItem() {
        int index = getSelectedIndex();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        onWheelListener = listener;
    }

    @Override
    protected void buildWheels(LinearLayout parent) {
        wheel = addWheel(parent);
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        setWheelValues(wheel, values, selectedIndex);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedIndex = newVal;
            if (onWheelListener != null && newVal < items.size()) {
                onWheelListener.onWheeled(newVal, items.get(newVal));
            }
        });
    }
}
