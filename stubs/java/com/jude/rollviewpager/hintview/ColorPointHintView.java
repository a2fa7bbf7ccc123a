/*
 * Stand-in for RollViewPager's ColorPointHintView, written for this project because
 * com.jude.rollviewpager is not served by any registry.
 * A row of dots, one per page, centred; the current page's dot has the focus colour.
 */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorPointHintView extends View {
    private final int focusColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        radius = 3 * context.getResources().getDisplayMetrics().density;
        int pad = (int) (3 * radius);
        setPadding(pad, pad, pad, pad);
    }

    public void initView(int count) {
        this.count = count;
        current = 0;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                getPaddingTop() + getPaddingBottom() + (int) (2 * radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 4 * radius;
        // The row of dots is always centred here. RollViewPager's hint views take a gravity from
        // the pager, so they can also sit to the left or right.
        float x = (getWidth() - (count - 1) * step) / 2;
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
