/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), written from this app's calls.
 *
 * Common part of SinglePicker and TimePicker: the styling setters the app calls and the content
 * view (a horizontal row of wheels, built once on the first getContentView()). Each wheel is an
 * android.widget.NumberPicker; a subclass fills in the wheels and reads their current values.
 * What it does not do: the app only embeds getContentView() in its own dialogs, so no popup of the
 * picker's own is built (setCanceledOnTouchOutside is only recorded). NumberPicker always shows
 * three rows and has no per-row colors, so offset, lineSpaceMultiplier, shadowColor,
 * dividerColor and the unselected text color are recorded but not drawn; the selected text color,
 * text size and divider visibility are applied on Android 10+.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelPicker {

    protected final Activity activity;

    private int textSize = 16;
    private int textColorFocus = 0xFF0288CE;
    private int textColorNormal = 0xFFBBBBBB;
    private boolean dividerVisible = true;
    private int dividerColor = 0xFF83CDE6;
    private int shadowColor = 0x00000000;
    private int offset = 3;
    private float lineSpaceMultiplier = 2.0f;
    private boolean useWeight = true;
    private boolean cycleDisable = true;
    private boolean canceledOnTouchOutside = true;
    private int paddingLeftRight = 0;
    private int paddingTopBottom = 0;

    private LinearLayout contentView;
    private final List<NumberPicker> wheels = new ArrayList<>();

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    // ---- styling ----

    /** text size in sp */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyStyle();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
        applyStyle();
    }

    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
        applyStyle();
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    /** rows shown above and below the selected one */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public float getLineSpaceMultiplier() {
        return lineSpaceMultiplier;
    }

    /** true: the wheels share the width equally; false: each wheel takes its own width, centered */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** true: the wheel stops at its ends; false: it wraps around */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        for (NumberPicker wheel : wheels) wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
    }

    /** padding in px of the content view */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.paddingLeftRight = leftAndRight;
        this.paddingTopBottom = topAndBottom;
        if (contentView != null) {
            contentView.setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
        }
    }

    // ---- content ----

    /** The row of wheels, built on the first call and the same view afterwards. */
    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            buildWheels(contentView);
            applyStyle();
        }
        return contentView;
    }

    protected boolean isBuilt() {
        return contentView != null;
    }

    /** Subclasses add their wheels (and labels) through addWheel/addLabel. */
    protected abstract void buildWheels(LinearLayout parent);

    protected NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(wheel, lp);
        wheels.add(wheel);
        return wheel;
    }

    protected void addLabel(LinearLayout parent, CharSequence label) {
        if (label == null || label.length() == 0) return;
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColorFocus);
        parent.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the values on a wheel, keeping the index in range; the wheel then shows values[index]. */
    protected void setWheelValues(NumberPicker wheel, String[] values, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    private void applyStyle() {
        if (Build.VERSION.SDK_INT < 29) return;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                activity.getResources().getDisplayMetrics());
        int dividerHeight = dividerVisible
                ? Math.max(1, Math.round(activity.getResources().getDisplayMetrics().density)) : 0;
        for (NumberPicker wheel : wheels) {
            wheel.setTextSize(px);
            wheel.setTextColor(textColorFocus);
            wheel.setSelectionDividerHeight(dividerHeight);
        }
    }
}
