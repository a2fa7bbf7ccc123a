package com.caldatix.dushuwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Title-less dialog whose content is inflated from a layout by addView(); getV() returns that
 * content for findViewById.
 */
public class CustomDialog extends Dialog {
    private View v;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addView(int layoutResId) {
        v = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(v);
    }

    public View getV() {
        return v;
    }
}
