/*
 * Draws a full-screen start countdown: a background fill, then a fading dot with the digits 3, 2
 * and 1 that grow and shrink, and finally the 1 blown up while text and background fade out, after
 * which the view hides itself. initAnim must run first, because it computes the centre geometry
 * and builds the three chained ValueAnimators. circleAnim's end starts c321Anim, whose end starts
 * cgoAnim, whose end fires AnimStateChange and sets the view GONE. Update listeners write shared
 * fields (stage, stage2R, paint alpha and size, bgAlpha, m321GoStr) and call invalidate, and
 * onDraw reads them. animCancelled keeps the end listeners from starting the next animator.
 */
package com.elmetra.training.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.elmetra.corelab.utils.ContextUtilsKt;
import com.elmetra.corelab.utils.SoundFactory;
import com.elmetra.corelab.utils.TextToSpeecher;
import com.elmetra.corelab.utils.TypeFaceUtil;

/*
 * 功能: 开始运动倒计时动画
 */


public class StartSport321View extends View{

    private Context mContext;

    /**
     * onDraw draws nothing of its own for 0; init and initAnim set 1, the circle end and c321Anim
     * start set 2, and only c321Anim's end listener sets 3.
     */
    private int stage ;//状态级别,0：无动画；1：圆圈放大动画；2：数字动画；3：最后一个GO变大动画

    private ValueAnimator circleAnim;//圆圈放大动画
    private ValueAnimator c321Anim;//数字动画
    private ValueAnimator cgoAnim;//G0变大动画
    private boolean hasBackGround = true;//背景是否绿色
    /**
     * Alpha of the background fill in stages 2 and 3; cgoAnim lowers it from 255 to 0 between 1.3
     * s and 1.6 s.
     */
    private int bgAlpha;//最后再透明

    private int stage1X, stage1Y;//stage1的X,Y参数
    private int stage1R;//stage1的半径
    /**
     * Radius of the dot drawn in stages 2 and 3, written by both number animators.
     */
    private int stage2R;//stage2的半径

    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Text drawn in stages 2 and 3, set by c321Anim's start and repeat listeners and set to "1"
     * before cgoAnim starts; onDraw needs it non-null once stage reaches 2.
     */
    private String m321GoStr;
    private int m321i;//321整数
    private Rect bounds;
    private int baseline;
    private AnimStateChange animStateChange;//动画状态变化接口
    /**
     * As an ARGB int, -1 has every channel at 255; it is copied into both paints when they are set
     * up, so it must be set before that.
     */
    private int textColor = -1;//圆点与文字颜色

    private int centerX,centerY;//中心点
    private int centerYdY;//减去该数值后，图形在Y轴方向上的中心
    private boolean hasSetLayerType;
    private boolean animCancelled;//cancelAnim之后不再启动下个动画

    public void setAnimStateChange(AnimStateChange onAnimStateChange) {
        this.animStateChange = onAnimStateChange;
    }

    public interface AnimStateChange {
        void onAnimEnd();
    }

    public StartSport321View(Context context) {
        super(context);
        this.mContext=context;
        init();
    }

    public StartSport321View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
    }


    /**
     * 初始化view
     */
    private void init() {
        stage = 0;
        circlePaint = new Paint();
        circlePaint.setColor(0xff2DCC70);//默认背景为绿色
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        bounds = new Rect();
        m321i = 3;
        stage = 1;//设置状态为开始动画
        bgAlpha = 255;
        hasSetLayerType = false;
        // Returning true consumes every touch, so views under this overlay receive none while it
        // is visible.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //自己写个onTouch阻止穿透事件
                return true;
            }
        });
    }

    /**
     * 初始化动画参数
     * @param stageCenterX 开始动画的X轴
     * @param stageCenterY 开始动画的Y轴
     * @param translationY 动画向上移动的距离
     */
    public void initAnim(int stageCenterX, int stageCenterY,int translationY){
        // Resets the cancel flag, stage and digit so the view can run again; start321Anim and
        // cancelAnim use the animators built here, so this must be called before them.
        animCancelled = false;
        stage = 1;
        m321i = 3;
        // Example: screen height 1920 and translationY 120 give centerY 900 and centerYdY 150, so
        // the dot is drawn at y 750.
        centerY = (ContextUtilsKt.getScreenHeight()-translationY)/2;

        centerX = ContextUtilsKt.getScreenWidth()/2;
        centerYdY = centerY/6;

        stage1X = stageCenterX;
        stage1Y = stageCenterY;//保存坐标

        //圆点起始半径
        stage1R = (int) (ContextUtilsKt.dp2px(50)*0.85);

        // The circle grows from the start radius to just past the distance from the view origin to
        // the given point.
        circleAnim = ValueAnimator.ofInt(stage1R, ((int) Math.hypot(stageCenterX, stageCenterY) + 1));
        circleAnim.setInterpolator(new DecelerateInterpolator());//变速
        circleAnim.setDuration(350);
        circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//动画的监听更新
            int rFrom = Color.red(0xff2DCC70);
            int gFrom = Color.green(0xff2DCC70);
            int bFrom = Color.blue(0xff2DCC70);
            int rTopTo = Color.red(0xff0F1428);
            int gTopTo = Color.green(0xff0F1428);
            int bTopTo = Color.blue(0xff0F1428);
            int rBottomTo = Color.red(0xff416478);
            int gBottomTo = Color.green(0xff416478);
            int bBottomTo = Color.blue(0xff416478);

            @Override//刷新时间的监听
            public void onAnimationUpdate(ValueAnimator animation) {
                stage1R = (int) animation.getAnimatedValue();//获得最新数字的值
                float progress = animation.getAnimatedFraction();
                invalidate();//重绘
            }
        });
        circleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                stage = 1;//设置状态为开始动画
            }


            @Override
            public void onAnimationEnd(Animator animation) {//动画结束时的监听
                /*动画结束时回调*/
                stage = 2;
                // The paints are set up before c321Anim starts because its update listener and
                // onDraw dereference textPaint.
                circlePaint.reset();//重置画笔，清除样式特效等
                circlePaint.setColor(textColor);//圆点和文字的颜色
                circlePaint.setStyle(Paint.Style.FILL);

                textPaint = new Paint();
                textPaint.setColor(textColor);
                textPaint.setTypeface(TypeFaceUtil.INSTANCE.getNumTypeFace());//字体
                textPaint.setTextAlign(Paint.Align.CENTER);
                if (!animCancelled) {
                    c321Anim.start();
                }
            }
        });

        //数字动画
        c321Anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        c321Anim.setDuration(1200);
        c321Anim.setRepeatMode(ValueAnimator.RESTART);
        c321Anim.setRepeatCount(1);
        c321Anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // These initializers run when initAnim builds the listener, after centerX is set;
            // screen width 1080 gives centerX 540, finalr 432 and startr 54.
            int finalr = centerX*2 * 2 / 5;
            int startr = finalr / 8;
            int finalts = ContextUtilsKt.dp2px(200);
            int startts = ContextUtilsKt.dp2px(160);

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Elapsed seconds within the current cycle, 0 to 1.2.
                double time = animation.getAnimatedFraction() * c321Anim.getDuration() / 1000;//1.2s
                float progress;
                // progress is time*5, so the radius grows linearly and reaches finalr at 0.2 s; at
                // 0.1 s it is halfway, 243 in the example above.
                if (time < 0.2) {
                    progress = (float) (time * 10 / 2);
                } else {
                    progress = 1;
                }

                stage2R = (int) (startr + (finalr - startr) * progress);

                // Dot alpha is time*400, peaking at 40 at 0.1 s and returning to 0 at 0.2 s.
                if (time < 0.1) {
                    circlePaint.setAlpha((int) ((time) * 40 * 20 / 2));//透明度，
                } else if (time < 0.2) {
                    circlePaint.setAlpha((int) ((0.2 - time) * 40 * 20 / 2));
                } else {
                    circlePaint.setAlpha(0);
                }

                // Text grows with factor time*10 over the first 0.1 s, holds until 0.85 s, then
                // shrinks with (1-time)*20/3, which goes from 1 at 0.85 s to 0 at 1.0 s, e.g. 0.5
                // at 0.925 s.
                if (time < 0.1) {
                    textPaint.setTextSize(startts + (finalts - startts) * (float) time * 20 / 2);//逐渐变大的string
                    textPaint.setAlpha((int) (255 * (float) time * 20 / 2));
                } else if (time < 0.85) {
                    textPaint.setTextSize(finalts);//保持文字不变
                    textPaint.setAlpha(255);
                } else if (time < 1) {
                    textPaint.setTextSize(startts + (finalts - startts) * (float) (1 - time) * 20 / 3);//文字变小
                    textPaint.setAlpha((int) (255 * (float) (1 - time) * 20 / 3));
                } else {
                    // From 1.0 s to 1.2 s nothing is visible, leaving a gap before the next digit.
                    textPaint.setAlpha(0);
                }

                invalidate();//更新所有
            }
        });
        c321Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                TextToSpeecher.getInstance(mContext).playSoundImmediately(SoundFactory.getNum(3));
                m321GoStr = m321i + "";
                stage = 2;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TextToSpeecher.getInstance(mContext).playSoundImmediately(SoundFactory.getNum(2));
                // The single repeat takes m321i from 3 to 2.
                m321i--;
                m321GoStr = m321i + "";
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The stage check keeps cgoAnim from being started a second time once stage is
                // already 3.
                if (stage != 3 && !animCancelled) {
                    stage = 3;
                    m321GoStr = "1";
                    cgoAnim.start();
                }
            }
        });

        //G0 动画
        cgoAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        cgoAnim.setDuration(1700);//1.7s
        cgoAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int finalr = centerX*2 * 2 / 5;
            int startr = finalr / 8;
            int finalts = ContextUtilsKt.dp2px(200);
            int startts = ContextUtilsKt.dp2px(160);
            // Target text size for the final blow-up, larger than finalts.
            int largets = ContextUtilsKt.dp2px(640);

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double time = animation.getAnimatedFraction() * cgoAnim.getDuration() / 1000;

                float progress;
                if (time < 0.2) {
                    progress = (float) (time * 10 / 2);
                } else {
                    progress = 1;
                }

                stage2R = (int) (startr + (finalr - startr) * progress);

                if (time < 0.1) {
                    circlePaint.setAlpha((int) ((time) * 40 * 20 / 2));
                } else if (time < 0.2) {
                    circlePaint.setAlpha((int) ((0.2 - time) * 40 * 20 / 2));
                } else {
                    circlePaint.setAlpha(0);
                }

                if (time < 0.1) {
                    textPaint.setTextSize(startts + (finalts - startts) * (float) time * 20 / 2);//逐渐变大文字
                    textPaint.setAlpha((int) (255 * (float) time * 20 / 2));
                } else if (time < 0.85) {
                    textPaint.setTextSize(finalts);
                    textPaint.setAlpha(255);
                } else if (time < 1.3) {
                    float pos;
                    pos = (float) (4.93827 * time * time - 12.8395 * time + 8.34568);
                    textPaint.setTextSize(startts + (finalts - startts) * pos);
                } else if (time < 1.6) {
                    // The flag is set only in init, so the layer type is switched at most once per
                    // view instance.
                    if(!hasSetLayerType) {
                        hasSetLayerType = true;
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                    // pos traces 0 at 1.3 s up to 1 at 1.6 s (11.1111*2.56 - 28.8889*1.6 + 18.7778
                    // ≈ 1), so text grows from startts to largets while text and background alpha
                    // fall from 255 to 0.
                    float pos = (float) (11.1111 * time * time - 28.8889 * time + 18.7778);
                    textPaint.setTextSize(startts + (largets - startts) * pos);
                    textPaint.setAlpha((int) (255 * (1 - pos)));
                    bgAlpha = (int) (255 * (1 - pos));
                } else {
                    textPaint.setAlpha(0);
                    bgAlpha = 0;
                }

                invalidate();
            }
        });
        cgoAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                TextToSpeecher.getInstance(mContext).playSoundImmediately(SoundFactory.getNum(1));
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                /*最后进行回调并隐藏*/
                if (animStateChange != null) {
                    animStateChange.onAnimEnd();//回调
                }
                setVisibility(GONE);//设置不可见
            }
        });
    }

    /**
     * 取消所有动画并清除回调
     */
    void cancelAnim() {
        // Cleared first because ValueAnimator.cancel delivers onAnimationEnd for a running
        // animator, and cgoAnim's end listener would otherwise fire the callback.
        animStateChange = null;//防止继续下个动画
        animCancelled = true;
        circleAnim.cancel();
        // With animCancelled set, the end listeners below start no following animator.
        c321Anim.cancel();
        cgoAnim.cancel();
        setVisibility(GONE);
    }

    /**
     *  开始321小动画：数字动画，go动画，go动画结束之后隐藏
     * @param startDelay 开始延迟（毫秒）
     */
    public void start321Anim(int startDelay){
        // Skips the circle stage and sets up the paints exactly as circleAnim's end does; stage
        // becomes 2 in c321Anim's start listener.
        animCancelled = false;
        circlePaint.reset();//重置画笔，清除样式特效等
        circlePaint.setColor(textColor);//圆点和文字的颜色
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTypeface(TypeFaceUtil.INSTANCE.getNumTypeFace());//字体
        textPaint.setTextAlign(Paint.Align.CENTER);
        c321Anim.setStartDelay(startDelay);//开始时间延迟
        c321Anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stage 1 draws only the background fill; the growing stage1R is not drawn here.
        if (stage == 1) {
            if (hasBackGround) {//绘制绿色背景
                canvas.drawColor(Color.argb(255,45,204,112));
            }
        } else if ((stage == 2) || (stage == 3)) {

            if (hasBackGround) {//有绿色背景
                canvas.drawColor(Color.argb(bgAlpha,45,204,112));
            }

            //画中间白色
            canvas.drawCircle(centerX, centerY-centerYdY, stage2R, circlePaint);
            textPaint.getTextBounds(m321GoStr, 0, m321GoStr.length(), bounds);//bounds是一个外切文本最小的矩形
            Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();//文字居中的参数配置
            // Centers the font box in the view height and lifts it by centerYdY to match the dot;
            // height 1920, top -180, bottom 50 and centerYdY 150 give (1920-50-180)/2+180-150 =
            // 875.
            baseline = (getMeasuredHeight() - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top - centerYdY;//超出viewgroup的部分是负值
            canvas.drawText(m321GoStr, centerX, baseline, textPaint);//画文字

        }
        super.onDraw(canvas);
    }

    /**
     * 是否使用绿色背景，默认true
     * @param hasBackGround 是否绘制绿色背景
     */
    public void setHasBackGround(boolean hasBackGround) {
        // Read on every onDraw, so it can change mid-run.
        this.hasBackGround = hasBackGround;
    }

    /**
     * 圆点与文字颜色，默认-1
     * @param textColor 圆点与文字颜色
     */
    public void setTextColor(int textColor) {
        // Takes effect only at the next paint setup, in circleAnim's end or start321Anim.
        this.textColor = textColor;
    }
}
