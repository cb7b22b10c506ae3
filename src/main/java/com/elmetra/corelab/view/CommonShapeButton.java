/*
 * Builds a GradientDrawable background for a TextView from four values read from layout attrs or
 * set by code. The constructor stores the values and applies the shape only when the layout gave
 * at least one of them. Each setter then stores its value and calls applyShape. applyShape reuses
 * the drawable while it is still the background and makes a new one otherwise.
 */
package com.elmetra.corelab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.elmetra.corelab.R;

/**
 * A text button drawn on a rounded shape: fill colour, stroke colour and width, corner radius
 * (attrs shapeFillColor, shapeStrokeColor, shapeStrokeWidth, shapeCornerRadius).
 *
 * <p>The shape becomes the background when the layout sets one of those attrs or when code calls
 * {@link #setFillColor} / {@link #setStrokeColor}; otherwise an android:background from the layout
 * stays. Text is centred unless the layout sets android:gravity.
 *
 * <p>Java so that Kotlin callers can use both setFillColor(c) and the property fillColor.
 */
public class CommonShapeButton extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;
    private GradientDrawable shape;

    public CommonShapeButton(Context context) {
        this(context, null);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        // Passing textViewStyle gives this view the theme's TextView styling, as a plain TextView
        // gets when inflated.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasShapeAttr = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonShapeButton, defStyleAttr, 0);
            // indexCount counts the styleable attrs that received a value, so any one of the four
            // is enough to switch to the shape.
            hasShapeAttr = a.getIndexCount() > 0;
            // Missing attrs default to 0: a fully transparent fill and stroke colour, no stroke
            // width and square corners.
            fillColor = a.getColor(R.styleable.CommonShapeButton_shapeFillColor, 0);
            strokeColor = a.getColor(R.styleable.CommonShapeButton_shapeStrokeColor, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.CommonShapeButton_shapeStrokeWidth, 0);
            cornerRadius = a.getDimension(R.styleable.CommonShapeButton_shapeCornerRadius, 0f);
            a.recycle();
            // This check sees only the layout tag's own android:gravity.
            if (attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
                setGravity(Gravity.CENTER);
            }
        } else {
            setGravity(Gravity.CENTER);
        }
        if (hasShapeAttr) {
            applyShape();
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        applyShape();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Changes the stroke colour and keeps the stroke width.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
        applyShape();
    }

    /**
     * @param width stroke width in pixels
     */
    public void setStrokeColor(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
        applyShape();
    }

    private void applyShape() {
        // A background set elsewhere after the shape replaces it in getBackground(). The next
        // setter then builds a new shape rather than recolouring one that is no longer shown.
        if (shape == null || getBackground() != shape) {
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            setBackground(shape);
        }
        // All four stored values are reapplied each time, so setFillColor also carries over a
        // corner radius or stroke read from the layout.
        shape.setColor(fillColor);
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(strokeWidth, strokeColor);
    }
}
