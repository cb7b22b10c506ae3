/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), written from this app's calls.
 *
 * Two wheels, hour and minute, with two-digit items ("08"), between setRangeStart and setRangeEnd
 * (the minute wheel is narrowed at the first and last hour of the range), each optionally followed
 * by a label. The wheel listener is called with the index and item of the wheel the user turned
 * (not on programmatic selection; a changed hour whose minute wheel had to be clamped also
 * reports the minute). Only 24-hour mode; no popup of its own and no confirm listener: the app
 * embeds getContentView(). See WheelPicker for the styling it records.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimePicker extends WheelPicker {

    public interface OnWheelListener {
        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }

    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int selectedHour = 0, selectedMinute = 0;
    private String hourLabel = "时", minuteLabel = "分";
    private NumberPicker hourWheel, minuteWheel;
    private OnWheelListener onWheelListener;

    public TimePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
        if (isBuilt()) fillWheels();
    }

    public void setLabel(String hourLabel, String minuteLabel) {
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    @Override
    protected void buildWheels(LinearLayout parent) {
        hourWheel = addWheel(parent);
        addLabel(parent, hourLabel);
        minuteWheel = addWheel(parent);
        addLabel(parent, minuteLabel);
        fillWheels();
        hourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedHour = startHour + newVal;
            int minuteBefore = selectedMinute;
            fillMinuteWheel();
            if (onWheelListener != null) {
                onWheelListener.onHourWheeled(newVal, two(selectedHour));
                if (selectedMinute != minuteBefore) {
                    onWheelListener.onMinuteWheeled(minuteWheel.getValue(), two(selectedMinute));
                }
            }
        });
        minuteWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedMinute = firstMinute() + newVal;
            if (onWheelListener != null) onWheelListener.onMinuteWheeled(newVal, two(selectedMinute));
        });
    }

    private void fillWheels() {
        selectedHour = clamp(selectedHour, startHour, endHour);
        setWheelValues(hourWheel, range(startHour, endHour), selectedHour - startHour);
        fillMinuteWheel();
    }

    /** minutes allowed for the selected hour; selectedMinute is clamped into them */
    private void fillMinuteWheel() {
        int lo = firstMinute();
        int hi = selectedHour == endHour ? endMinute : 59;
        selectedMinute = clamp(selectedMinute, lo, hi);
        setWheelValues(minuteWheel, range(lo, hi), selectedMinute - lo);
    }

    private int firstMinute() {
        return selectedHour == startHour ? startMinute : 0;
    }

    private static int clamp(int value, int lo, int hi) {
        return Math.max(lo, Math.min(value, Math.max(lo, hi)));
    }

    private static String[] range(int from, int to) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) values[i] = two(from + i);
        return values;
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
