/*
 * Custom view that draws one of three states inside a circle: a rotating arc while loading, an X,
 * or a tick mark. Two infinite ObjectAnimators, started in the constructor, drive startP and endP
 * through Property objects whose setters invalidate the view, so each animation frame redraws the
 * arc. onLayout computes the circle bounds that every draw method uses, so drawing relies on
 * layout having run first. fork(), cancel() and loading() switch the style and stop or restart the
 * animators, and onDetachedFromWindow stops them.
 */
package com.caldatix.dushuwu.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.app.niuyue.common.commonutils.DisplayUtil;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.SampleApplicationLike;

public class CircleLoading extends View {

    private int mTextColor; //字体颜色
    private float mTextSize; //字体大小
    private int mBorderColor; //边框颜色
    private int mForkColor; //cross 颜色
    private int mCancelColor; //cancel 颜色
    private int mBorderWidth; //边框宽度
    /**
     * Holds one of the STYLE_ constants and selects which draw method onDraw calls.
     */
    private int style;

    private Paint mForkPaint;
    private Paint mCancelPaint;
    private Paint mRectPaint;
    private Paint mTextPaint;
    private float progress; //进度
    private Path mLoadingPath;
    private boolean isShowProgress;//是否显示progress
    private static final int STYLE_LOADING = 1;
    private static final int STYLE_FORK = 2;
    private static final int STYLE_CANCEL = 3;

    private RectF mCircleRect; //区域矩形

    /**
     * Angles in degrees, each animated up to 360; drawArc uses startP as the arc's start and endP
     * as its sweep.
     */
    private float endP;
    private float startP;
    /**
     * Set in onLayout to the smaller measured side minus the border width.
     */
    private int diameter;
    /**
     * Flipped on each repeat of the end animator, so it alternates from one cycle to the next;
     * drawArc uses it to choose which form of arc to draw.
     */
    private boolean isRepeat;
    private ObjectAnimator objectAnimatorStart;
    private ObjectAnimator objectAnimatorEnd;

    /**
     * Reused buffer that getTextBounds fills with the size of the progress text.
     */
    private Rect mTextRect; //进度

    public CircleLoading(Context context) {
        this(context, null);
    }

    public CircleLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleLoading);

        // When an attribute is absent, colors fall back to colorPrimary, text size to 10dp and
        // border width to 1dp.
        mCancelColor = arr.getColor(R.styleable.CircleLoading_cl_cancel_color, ContextCompat.getColor(context,R.color.colorPrimary));
        mBorderColor = arr.getColor(R.styleable.CircleLoading_cl_border_color, ContextCompat.getColor(context,R.color.colorPrimary));
        mForkColor = arr.getColor(R.styleable.CircleLoading_cl_fork_color, ContextCompat.getColor(context,R.color.colorPrimary));
        mTextColor = arr.getColor(R.styleable.CircleLoading_cl_text_color, ContextCompat.getColor(context,R.color.colorPrimary));
        mTextSize = arr.getDimension(R.styleable.CircleLoading_cl_text_size, DisplayUtil.dip2px(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),10));
        mBorderWidth = (int) arr.getDimension(R.styleable.CircleLoading_cl_border_width, DisplayUtil.dip2px(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),1));
        // The XML value and the constant differ: 1 gives STYLE_FORK (2), 2 gives STYLE_CANCEL (3),
        // and any other value, including the default 3, gives STYLE_LOADING (1).
        int index = arr.getInt(R.styleable.CircleLoading_cl_style, 3);
        if(index == 1){
            style = STYLE_FORK;
        } else if(index == 2){
            style = STYLE_CANCEL;
        }else {
            style = STYLE_LOADING;
        }
        // Every attribute is read above, before the TypedArray is recycled.
        arr.recycle();

        mLoadingPath = new Path();
        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCancelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setColor(mBorderColor);
        mTextPaint.setColor(mTextColor);
        mForkPaint.setColor(mForkColor);
        mCancelPaint.setColor(mCancelColor);

        mTextRect = new Rect();
        mTextPaint.setTextSize(mTextSize);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mForkPaint.setStyle(Paint.Style.STROKE);
        mCancelPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(mBorderWidth);
        mForkPaint.setStrokeWidth(mBorderWidth);
        mCancelPaint.setStrokeWidth(mBorderWidth);

        // initAnimator must run before animationStart, which calls start on both animators; the
        // animators are started here whatever the style.
        initAnimator();

        mLoadingPath = new Path();

        animationStart();
    }

    /**
     * Both animators run 1300 ms per cycle and repeat, so starting them together keeps the start
     * and end angles in step.
     */
    private void animationStart() {
        objectAnimatorEnd.start();
        objectAnimatorStart.start();

    }

    private void animationStop() {
        objectAnimatorEnd.cancel();
        objectAnimatorStart.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 30dp. AT_MOST (wrap_content) takes the smaller of that and the
        // limit; for example, a 100dp limit gives 30dp. EXACTLY uses the given size. UNSPECIFIED
        // (as in a scroll container) takes the preferred size.
        int defualtSize = DisplayUtil.dip2px(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),30);

        int preferredWidth = defualtSize;
        int preferredHeight = defualtSize;

        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int finalWidth=widthMeasureSize, finalHeight=heightMeasureSize;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                finalWidth = widthMeasureSize;
                break;
            case MeasureSpec.AT_MOST:
                finalWidth = Math.min(preferredWidth, widthMeasureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                finalWidth = preferredWidth;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                finalHeight = heightMeasureSize;
                break;
            case MeasureSpec.AT_MOST:
                finalHeight = Math.min(preferredHeight, heightMeasureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                finalHeight = preferredHeight;
                break;
        }

        setMeasuredDimension(finalWidth, finalHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 取View宽/高中较小的值作为直径
        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight()) - mBorderWidth;
        // E.g. a 90 x 120 px view with a 3 px border gives diameter 87; 87 / 2 is 43, so left and
        // top are 0 and right and bottom 86, one pixel short for an odd diameter. The rect then
        // becomes (3, 3, 86, 86): only left and top are inset by the border.
        int mLeft = diameter / 2 - diameter / 2;
        int mTop = diameter / 2 - diameter / 2;
        int mRight = diameter / 2 + diameter / 2;
        int mBootm = diameter / 2 + diameter / 2;

        mCircleRect = new RectF(mLeft + mBorderWidth, mTop + mBorderWidth, mRight, mBootm);
    }

    /**
     * Lets the start animator write startP through setStartP, which stores the value and
     * invalidates the view.
     */
    Property<CircleLoading, Float> startProperty = new Property<CircleLoading, Float>(Float.class,"start") {
        @Override
        public Float get(CircleLoading object) {
            return object.getStartP();
        }

        @Override
        public void set(CircleLoading object, Float value) {
            object.setStartP(value);
        }
    };

    public void setStartP(float startP) {
        this.startP = startP;
        invalidate();
    }

    public float getStartP() {
        return startP;
    }

    public void setEndP(float endP) {
        this.endP = endP;
        invalidate();
    }

    public float getEndP() {
        return endP;
    }

    /**
     * Same role for endP, written through setEndP by the end animator.
     */
    Property<CircleLoading, Float> endProperty = new Property<CircleLoading, Float>(Float.class,"end") {
        @Override
        public Float get(CircleLoading object) {
            return object.getEndP();
        }

        @Override
        public void set(CircleLoading object, Float value) {
            object.setEndP(value);
        }
    };

    private void initAnimator() {
        // With a single target value, ObjectAnimator takes the start value from the property's
        // current value, which is 0 the first time; RESTART jumps back to the start each cycle.
        // Start is linear while end accelerates and decelerates, so the two angles drift apart and
        // meet again within each 1300 ms cycle.
        objectAnimatorStart = ObjectAnimator.ofFloat(this, startProperty, 360);
        objectAnimatorStart.setInterpolator(new LinearInterpolator());
        objectAnimatorStart.setDuration(1300);
        objectAnimatorStart.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorStart.setRepeatCount(ObjectAnimator.INFINITE);

        objectAnimatorEnd = ObjectAnimator.ofFloat(this, endProperty, 360);
        objectAnimatorEnd.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimatorEnd.setDuration(1300);
        objectAnimatorEnd.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorEnd.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Only the end animator has this listener, so the flag follows the end animator's
                // cycles.
                isRepeat = !isRepeat;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A style value outside the three constants draws nothing.
        if(style == STYLE_LOADING) {
            drawArc(canvas);
        }else if(style == STYLE_FORK) {
            drawFork(canvas);
        }else if(style == STYLE_CANCEL) {
            drawCancel(canvas);
        }
    }

    private void drawCancel(Canvas canvas) {
        // Draws a tick from the left middle down to a low point and up to the upper right, scaled
        // from the smaller measured side. E.g. with 90 px: (22, 45) to (36, 68) to (68, 30); 90/4
        // is integer division (22) while 90/2.5 stays 36.0.
        int heigth = Math.min(getMeasuredWidth(), getMeasuredHeight());

        canvas.drawLine(heigth/4, heigth/2, heigth/2.5f, heigth - heigth/4, mCancelPaint);
        canvas.drawLine(heigth/2.5f, heigth - heigth/4, heigth - heigth/4, heigth/3, mCancelPaint);

        // Full circle in the border paint; mCircleRect is null until onLayout has run.
        canvas.drawArc(mCircleRect, 0, 360, false, mRectPaint);

    }

    private void drawFork(Canvas canvas) {
        // Both diagonals of the square inset by a quarter on each side form an X; with 90 px they
        // run between 22 and 68 on each axis.
        int heigth = Math.min(getMeasuredWidth(), getMeasuredHeight());

        canvas.drawLine(heigth/4, heigth/4, heigth - heigth/4, heigth - heigth/4, mForkPaint);
        canvas.drawLine(heigth - heigth/4, heigth/4, heigth/4, heigth - heigth/4, mForkPaint);

        canvas.drawArc(mCircleRect, 0, 360, false, mRectPaint);

    }

    /**
     * Outside a repeat phase the arc starts at startP and sweeps endP degrees clockwise. E.g. a
     * quarter into a cycle, startP is 90 and endP about 52.7 (the accelerate-decelerate curve
     * gives 0.146 at 0.25), so the arc spans 90 to 142.7 degrees.
     */
    private void drawArc(Canvas canvas) {
        mLoadingPath.reset();

        float e = endP;
        float s = startP;

        // In a repeat phase the arc starts at endP and sweeps endP - 360, a negative sweep drawn
        // counter-clockwise; e.g. endP 52.7 gives start 52.7 and sweep -307.3.
        if(isRepeat) {
            s = e;
            e = endP - 360;
        }
        /**
         * void addArc (RectF oval, float startAngle, float sweepAngle)
         * oval: 添加的圆弧的边界
         * startAngle: 起始角度
         * sweepAngle: 扫过的角度
         */
        mLoadingPath.addArc(mCircleRect, s, e);

        // useCenter false draws only the curved stroke, in the border paint.
        canvas.drawArc(mCircleRect, s, e, false, mRectPaint);

        // Only drawArc calls drawText, so progress text appears in loading style only.
        if (isShowProgress) {
            drawText(canvas);
        }

    }

    /**
     * 绘制进度
     */
    private void drawText(Canvas canvas) {
        // Progress is a fraction scaled to a whole percent by truncation, so 0.456 shows as 45.
        String progress = "" + (int) (this.progress * 100);
        mTextPaint.getTextBounds(progress, 0, progress.length(), mTextRect);

        // 居中绘制
        int textX = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
        int textY = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;

        // 绘制时是从文字下边线开始画，所以Y坐标要加上文字高度
        textX = textX - mTextRect.width() / 2;
        textY = textY + mTextRect.height() / 2;

        canvas.drawText(progress, textX, textY, mTextPaint);
    }

    /**
     * Stops the animators, so one explicit invalidate is needed to draw the X.
     */
    public void fork(){
        style = STYLE_FORK;
        animationStop();
        invalidate();
    }

    /**
     * No invalidate here: the restarted animators call the setters, which invalidate on each
     * frame.
     */
    public void loading(){
        style = STYLE_LOADING;
        animationStart();
    }

    public void cancel(){
        style = STYLE_CANCEL;
        animationStop();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so they no longer update and invalidate a detached view.
        animationStop();
    }

    /**
     * 是否是fork
     */
    public boolean isFork(){
        return style == STYLE_FORK;
    }

    /**
     * 是否是cancel
     */
    public boolean isCancel(){
        return style == STYLE_CANCEL;
    }

    /**
     * 是否是loading
     */
    public boolean isLoading(){
        return style == STYLE_LOADING;
    }

    /**
     * 设置progress
     */
    public void setProgress(float progress){
        // Requests no redraw; the new value appears on the next redraw, such as the next animation
        // frame while loading.
        this.progress = progress;
    }

    public float getProgress(){
        return progress;
    }

    public void showProgress(boolean showProgress){
        // Like setProgress, takes effect on the next redraw.
        this.isShowProgress = showProgress;
    }

    public boolean isShowProgress(){
        return isShowProgress;
    }
}
