package com.caldatix.dushuwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects its direct Button, LinearLayout and TextView children in layout order when inflated,
 * and reports clicks by their position in that list.
 */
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

    public boolean isMyView(View paramView) {
        return ((paramView instanceof Button)) ||
                ((paramView instanceof LinearLayout)) || ((paramView instanceof TextView));
    }

    public void onClick(View paramView) {
        if (iItemsViewListener == null)
            return;
        // i is the position in viewList, not the child index. Skipped children make the two
        // differ.
        for (int i = 0; i < viewList.size(); i++) {
            View localView = viewList.get(i);
            if (paramView == localView)
                iItemsViewListener.clickItem(i, localView);
        }
    }

    /**
     * Only children present at inflation become items. Views added later are neither listed nor
     * clickable.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; ; i++) {
            if (i >= getChildCount()) {
                return;
            }
            View localView = getChildAt(i);
            if (!isMyView(localView))
                continue;
            viewList.add(localView);
            localView.setOnClickListener(this);
        }
    }

    /**
     * Passes each item with the same index used by clickItem. Does nothing without an adapter.
     */
    public void reloadView() {
        if (iItemAdapter == null)
            return;
        for (int i = 0; i < viewList.size(); ++i) {
            View localView = viewList.get(i);
            iItemAdapter.viewAt(localView, i);
        }
    }

    public void setAdapter(IItemAdapter paramIItemAdapter) {
        // Setting an adapter does not reload. Call reloadView afterwards.
        iItemAdapter = paramIItemAdapter;
    }

    public void setListener(IItemsViewListener paramIItemsViewListener) {
        iItemsViewListener = paramIItemsViewListener;
    }

    public static abstract interface IItemsViewListener {
        public abstract void clickItem(int paramInt, View paramView);
    }

    public static abstract interface IItemAdapter {
        public abstract void viewAt(View paramView, int paramInt);
    }
}
