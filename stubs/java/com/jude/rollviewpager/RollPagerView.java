/*
 * Stand-in for RollViewPager's RollPagerView, written for this project because
 * com.jude.rollviewpager is not served by any registry.
 * A ViewPager that moves on to the next page every play delay (back to the first after the last),
 * pauses while touched, reports taps on a page and shows a hint view along its bottom edge.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.lang.reflect.Field;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private final GestureDetector gestureDetector;
    private ColorPointHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
            postDelayed(this, playDelay);
        }
    };

    /**
     * RollViewPager reads its own layout attributes, such as the play delay, from the
     * AttributeSet. This constructor only passes the AttributeSet on to FrameLayout, so the delay
     * and the hint view take effect only through setPlayDelay and setHintView.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem());
                }
                return true;
            }
        });
    }

    /** Milliseconds each page stays before the next one rolls in. */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        startPlay();
    }

    /** Milliseconds the slide from one page to the next takes. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (hintView != null) {
            hintView.initView(adapter.getCount());
        }
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        hintView.initView(viewPager.getAdapter().getCount());
        hintView.setCurrent(viewPager.getCurrentItem());
    }

    private void startPlay() {
        removeCallbacks(roll);
        if (playDelay > 0 && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            postDelayed(roll, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(roll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
