package com.caldatix.dushuwu.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button for requesting an SMS code. It counts down 60 seconds while disabled, then restores its
 * text. A click starts the countdown after the click listener has run, if that listener called
 * setSatrt(true); startTimer() starts it directly.
 */
public class CountDownTimerButton extends Button implements View.OnClickListener {
    private static final long TOTAL = 60 * 1000;
    private OnClickListener listener;
    private CountDownTimer timer;
    private CharSequence defaultText;
    private boolean start = false;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        if (start) {
            startTimer();
        }
    }

    public void setSatrt(boolean start) {
        this.start = start;
    }

    public void startTimer() {
        // A second start restarts the count but keeps the text saved by the first.
        if (timer != null) {
            timer.cancel();
        } else {
            defaultText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(defaultText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
