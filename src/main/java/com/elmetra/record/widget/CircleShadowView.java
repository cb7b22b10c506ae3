/*
 * Draws a circular view with a blurred outer shadow ring, a filled background disc, and the view's
 * own content shrunk and centered inside the disc. onMeasure forces a square and stores its bounds
 * in rectF. draw then takes the shadow, the clip and the content layer from rectF, so draw depends
 * on measuring having run first. Shadow radius, layer alpha, background color and scale are fields
 * changed by the setters and carried through StateSave when instance state is saved and restored.
 * showWithAnim pops the view in from scale zero, and only while it is not yet visible.
 */
package com.elmetra.record.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.elmetra.record.R;

// 带阴影的圆形view,内容垂直水平居中 边框带阴影
public class CircleShadowView extends View {

    /**
     * Square bounds set in onMeasure; draw reads every center and radius from here.
     */
    private RectF rectF = new RectF();
    /**
     * Fraction of the side given to the content; 0.65 leaves a 17.5% margin on each side.
     */
    private float scale = 0.65f;
    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = Color.WHITE;
    /**
     * Blur radius currently applied; 0 turns the shadow off while the disc keeps its size.
     */
    private float tmpShadow;
    /**
     * Blur radius read from the attribute, and also the inset reserved between the view edge and
     * the disc.
     */
    private float maxShadow;
    /**
     * Layer alpha from 0 to 255, applied to the scaled content in draw rather than to the whole
     * view.
     */
    private int alpha = 255;
    /**
     * Created on the first showWithAnim call and reused after that.
     */
    private ValueAnimator animator;


    public CircleShadowView(Context context) {
        this(context, null);
    }

    public CircleShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircleShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowView);
        scale = a.getFloat(R.styleable.CircleShadowView_scale, scale);
        bgColor = a.getInteger(R.styleable.CircleShadowView_backgroundColor, bgColor);
        // 阴影模糊半径
        maxShadow = a.getDimensionPixelSize(R.styleable.CircleShadowView_shadow, dip2px(3));
        tmpShadow = maxShadow;

        a.recycle();

        // A mostly transparent black, so the blurred ring reads as a faint shadow.
        paint.setColor(0x1A000000);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        // BlurMaskFilter is not drawn under hardware acceleration, so the view renders in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller spec is used for both dimensions to make the view square; exact specs of 300
        // by 200 measure as 200 by 200.
        boolean isW = realWidth >= realHeight;
        if (isW) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        // draw relies on this rectangle; before the first measure it is empty, and each radius
        // works out negative.
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas) {

        // The radius subtracts maxShadow, not tmpShadow, so the disc keeps the same size with the
        // shadow on or off, and the OUTER blur spreads into the reserved margin. A 200px view with
        // an 8px shadow gives a disc radius of 92.
        if (tmpShadow > 0) {
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(tmpShadow, BlurMaskFilter.Blur.OUTER);
            paint.setMaskFilter(blurMaskFilter);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - maxShadow, paint);
        }

        // save and restore bracket the clip, so it limits only the background fill and not the
        // shadow or the content.
        canvas.save();
        path.reset();
        path.addCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - maxShadow, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawColor(bgColor);
        canvas.restore();
        // Older releases take the overload with a flags argument.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayerAlpha(rectF, alpha);
        } else {
            canvas.saveLayerAlpha(rectF, alpha, 31);
        }
        // Shifting by half the leftover space centers the scaled content: a 200px side at scale
        // 0.65 gives an offset of 35, and the content spans 35 to 165 on both axes. Width serves
        // both axes because the view is square.
        canvas.translate(rectF.width() / 2 * (1 - scale), rectF.width() / 2 * (1 - scale));
        canvas.scale(scale, scale);
        super.draw(canvas);

        // Pops the alpha layer and drops the translate and scale with it.
        canvas.restore();
    }


    /**
     * 设置透明度
     *
     * @param alpha 透明度 0.0-1.0
     */
    @Override
    public void setAlpha(float alpha) {
        // Overrides View.setAlpha without calling super, so only the content layer fades; 0.5
        // becomes 127 after truncation.
        this.alpha = (int) (255 * alpha);
        invalidate();
    }

    /**
     * 设置tmpShadow=0，从而取消阴影
     */
    public void disableShadow() {
        tmpShadow = 0;
        invalidate();
    }

    /**
     * 设置tmpShadow=maxShadow，从而启用阴影
     */
    public void enableShadow() {
        tmpShadow = maxShadow;
        invalidate();
    }

    /**
     * 设置背景圆区的颜色
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, truncated to 8. The density comes from the system, not from the view's context.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Listeners are attached only when the animator is first created, so repeated calls never
     * stack them.
     */
    public void showWithAnim() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(200);
            // Tension 1.2 lets the scale pass slightly above 1 before settling.
            animator.setInterpolator(new OvershootInterpolator(1.2f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setScaleX(value);
                    setScaleY(value);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the scale to exactly 1 once the animation finishes.
                    setScaleX(1);
                    setScaleY(1);

                }
            });
        }
        // Visibility is set at animation start, so a view that is already visible or already
        // animating skips the pop-in.
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (animator.isStarted()) {
            return;
        }
        animator.start();


    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // maxShadow is not saved; it is read again from the layout attributes when the view is
        // recreated.
        StateSave stateSave = new StateSave(superState, alpha, tmpShadow, bgColor, scale);
        return stateSave;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of any other type goes straight to the superclass.
        if (!(state instanceof StateSave)) {
            super.onRestoreInstanceState(state);
            return;
        }
        StateSave stateSave = (StateSave) state;
        // The superclass gets the wrapped state, not the wrapper.
        super.onRestoreInstanceState(stateSave.getSuperState());
        this.alpha = stateSave.alpha;
        this.tmpShadow  = stateSave.tmpShdow;
        this.bgColor = stateSave.bgColor;
        this.scale = stateSave.scale;
    }


    private static class StateSave extends BaseSavedState {
        int alpha;
        float tmpShdow;
        int bgColor;
        float scale;

        StateSave(Parcelable superState, int alpha, float tmpShdow, int bgColor, float scale) {
            super(superState);
            this.alpha = alpha;
            this.tmpShdow = tmpShdow;
            this.bgColor = bgColor;
            this.scale = scale;

        }

        StateSave(Parcel in) {
            super(in);
            // The fields sit in a Bundle written after the superclass state, which super(in) reads
            // first; key order inside the Bundle does not matter.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            alpha = bundle.getInt("alpha");
            tmpShdow = bundle.getFloat("tmpShdow");
            scale = bundle.getFloat("scale");
            bgColor = bundle.getInt("bgColor");

        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Superclass state goes first, to match the read order in StateSave(Parcel).
            super.writeToParcel(out, flags);
            Bundle bundle = new Bundle();
            bundle.putFloat("tmpShdow", tmpShdow);
            bundle.putFloat("scale", scale);
            bundle.putInt("alpha", alpha);
            bundle.putInt("bgColor", bgColor);

            out.writeBundle(bundle);

        }

        /**
         * Restoring from a Parcel goes through this creator to the Parcel constructor.
         */
        public static final Parcelable.Creator<StateSave> CREATOR =
                new Creator<StateSave>() {

                    @Override
                    public StateSave createFromParcel(Parcel source) {
                        return new StateSave(source);
                    }

                    @Override
                    public StateSave[] newArray(int size) {
                        return new StateSave[0];
                    }
                };
    }
}
