/*
 * A LinearLayout that, once inflated, collects its direct Button, LinearLayout and TextView
 * children in order, routes their clicks to a listener by index, and lets an adapter fill each of
 * them by index. Only children present at inflation are collected.
 */
package com.caldatix.dushuwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ItemsView extends LinearLayout implements View.OnClickListener {
    protected List<View> viewList = new ArrayList<>();
    private IItemAdapter iItemAdapter;
    private IItemsViewListener iItemsViewListener;

    public ItemsView(Context context) {
        super(context);
    }

    public ItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IItemAdapter getAdapter() {
        return iItemAdapter;
    }

    public IItemsViewListener getListener() {
        return iItemsViewListener;
    }

    public boolean isMyView(View view) {
        return ((view instanceof Button)) ||
                ((view instanceof LinearLayout)) || ((view instanceof TextView));
    }

    /**
     * Matches the clicked view by identity; e.g. a click on the third collected child reports
     * position 2 even if other children come before it in the layout. Without a listener, clicks
     * are dropped.
     */
    public void onClick(View view) {
        if (iItemsViewListener == null)
            return;
        for (int i = 0; i < viewList.size(); i++) {
            View item = viewList.get(i);
            if (view == item)
                iItemsViewListener.clickItem(i, item);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Scans direct children only and sets this view as their click listener, replacing any
        // listener set before.
        for (int i = 0; ; i++) {
            if (i >= getChildCount()) {
                return;
            }
            View child = getChildAt(i);
            if (!isMyView(child))
                continue;
            viewList.add(child);
            child.setOnClickListener(this);
        }
    }

    /**
     * Calls the adapter once per collected child in order; setAdapter does not call this, so call
     * it after setting the adapter or changing its data.
     */
    public void reloadView() {
        if (iItemAdapter == null)
            return;
        for (int i = 0; i < viewList.size(); ++i) {
            iItemAdapter.viewAt(viewList.get(i), i);
        }
    }

    public void setAdapter(IItemAdapter adapter) {
        iItemAdapter = adapter;
    }

    public void setListener(IItemsViewListener listener) {
        iItemsViewListener = listener;
    }

    public interface IItemsViewListener {
        void clickItem(int position, View view);
    }

    public interface IItemAdapter {
        void viewAt(View view, int position);
    }
}
