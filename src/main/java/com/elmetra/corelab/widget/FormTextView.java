/*
 * Builds a form row in code as a horizontal LinearLayout of five children: key text, value
 * EditText, red dot, arrow and switch. All five are always added. setFormValueType decides which
 * ones show and whether the EditText accepts input, and the constructor calls it last, after
 * reading the layout attrs. The value is read and written through the EditText. The static binding
 * adapter attaches a TextWatcher to that EditText, so two-way data binding hears the changes.
 */
package com.elmetra.corelab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.elmetra.corelab.R;

/**
 * One row of a form: the key text on the left, the value on the right. What the value is depends
 * on the value type:
 * <ul>
 * <li>1 (edit): an editable text field ({@link #getEditValue()});</li>
 * <li>2 (text): the same field, read-only, so a tap goes to the row;</li>
 * <li>3 (arrow): read-only value followed by an arrow;</li>
 * <li>4 (switch): a switch ({@link #getSwitchValue()}) instead of the text;</li>
 * <li>5 (arrowNotice): as 3 with a red dot before the arrow.</li>
 * </ul>
 * Layout attrs: android:text (the key), formValueText, formValueType, formChecked.
 *
 * <p>Java because callers use both formChecked and isFormChecked, and data binding calls the static
 * {@link #setListener}.
 */
public class FormTextView extends LinearLayout {

    /**
     * setFormValueType compares against these constants. Any other int leaves a visible but
     * read-only field with no dot, arrow or switch.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_ARROW = 3;
    public static final int TYPE_SWITCH = 4;
    public static final int TYPE_ARROW_NOTICE = 5;

    private final TextView txtKey;
    private final EditText editValue;
    private final View redDot;
    private final ImageView imgArrow;
    private final Switch switchValue;
    /**
     * This default holds until the constructor applies the layout's type.
     */
    private int formValueType = TYPE_ARROW;
    /**
     * The watcher is kept so setListener can remove the one it added earlier.
     */
    private TextWatcher valueWatcher;

    public FormTextView(Context context) {
        this(context, null);
    }

    public FormTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp rounds to whole pixels: 6dp at density 2.625 is 15.75, which becomes 16px.
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(52));

        txtKey = new TextView(context);
        txtKey.setTextColor(0xFF222222);
        txtKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(txtKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editValue = new EditText(context);
        // Clearing the background removes the field's box, so the value reads as plain text next
        // to the key.
        editValue.setBackground(null);
        editValue.setPadding(dp(12), 0, 0, 0);
        editValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editValue.setSingleLine(true);
        editValue.setTextColor(0xFF7A7A7A);
        editValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 makes the value field take all the space the other children leave,
        // which pushes the dot, arrow and switch to the end.
        addView(editValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF52302);
        redDot.setBackground(dot);
        LayoutParams dotParams = new LayoutParams(dp(6), dp(6));
        dotParams.setMarginStart(dp(6));
        addView(redDot, dotParams);

        imgArrow = new ImageView(context);
        imgArrow.setImageResource(R.drawable.corelab_icon_form_arrow);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.setMarginStart(dp(8));
        addView(imgArrow, arrowParams);

        switchValue = new Switch(context);
        addView(switchValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int type = TYPE_ARROW;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormTextView, defStyleAttr, 0);
            // android:text is read through this styleable because the key is a child TextView, not
            // this layout.
            txtKey.setText(a.getText(R.styleable.FormTextView_android_text));
            editValue.setText(a.getText(R.styleable.FormTextView_formValueText));
            // Without formValueType the row is an arrow row.
            type = a.getInt(R.styleable.FormTextView_formValueType, TYPE_ARROW);
            switchValue.setChecked(a.getBoolean(R.styleable.FormTextView_formChecked, false));
            a.recycle();
        }
        setFormValueType(type);
    }

    public TextView getTxtKey() {
        return txtKey;
    }

    public EditText getEditValue() {
        return editValue;
    }

    public Switch getSwitchValue() {
        return switchValue;
    }

    public void setFormKeyText(CharSequence text) {
        txtKey.setText(text);
    }

    public void setFormKeyTextColor(ColorStateList color) {
        txtKey.setTextColor(color);
    }

    /**
     * @param size in sp
     */
    public void setFormKeyTextSize(float size) {
        txtKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public String getFormValueText() {
        return editValue.getText().toString();
    }

    /**
     * Leaves the field alone when the text is unchanged, so a two-way binding does not loop and the
     * cursor of an edited field stays where it is.
     */
    public void setFormValueText(String text) {
        // null compares as empty text, so null into an empty field does nothing. Otherwise
        // setText(null) leaves the field empty.
        if (!TextUtils.equals(editValue.getText(), text == null ? "" : text)) {
            editValue.setText(text);
        }
    }

    public int getFormValueType() {
        return formValueType;
    }

    public void setFormValueType(int type) {
        formValueType = type;
        boolean editable = type == TYPE_EDIT;
        // Type 2 still shows the field, only without focus or taps. Type 4 hides the field, but
        // getFormValueText still returns its text.
        editValue.setVisibility(type == TYPE_SWITCH ? GONE : VISIBLE);
        // A read-only field takes neither focus nor taps, so a tap reaches the row's listener.
        editValue.setFocusable(editable);
        editValue.setFocusableInTouchMode(editable);
        editValue.setClickable(editable);
        editValue.setLongClickable(editable);
        editValue.setCursorVisible(editable);
        redDot.setVisibility(type == TYPE_ARROW_NOTICE ? VISIBLE : GONE);
        imgArrow.setVisibility(type == TYPE_ARROW || type == TYPE_ARROW_NOTICE ? VISIBLE : GONE);
        switchValue.setVisibility(type == TYPE_SWITCH ? VISIBLE : GONE);
    }

    public boolean isFormChecked() {
        return switchValue.isChecked();
    }

    /**
     * This returns the same value as isFormChecked; both read the switch, not a stored field.
     */
    public boolean getFormChecked() {
        return switchValue.isChecked();
    }

    public void setFormChecked(boolean checked) {
        switchValue.setChecked(checked);
    }

    /**
     * Also enables or disables the key, the value field and the switch.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The dot and the arrow are left as they are.
        super.setEnabled(enabled);
        txtKey.setEnabled(enabled);
        editValue.setEnabled(enabled);
        switchValue.setEnabled(enabled);
    }

    /**
     * Two-way data binding of formValueText: every change of the value text is reported to the
     * binding. A later call replaces the earlier listener.
     */
    @BindingAdapter("formValueTextAttrChanged")
    public static void setListener(FormTextView view, final InverseBindingListener listener) {
        // Removing the old watcher first keeps at most one attached, so a rebind does not report
        // each change twice. A null listener just detaches.
        if (view.valueWatcher != null) {
            view.editValue.removeTextChangedListener(view.valueWatcher);
            view.valueWatcher = null;
        }
        if (listener == null) {
            return;
        }
        view.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for text set from code, so the binding re-reads after
                // setFormValueText actually changes the field.
                listener.onChange();
            }
        };
        view.editValue.addTextChangedListener(view.valueWatcher);
    }

    private int dp(float value) {
        // Multiplies by the screen density and rounds to the nearest whole pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
