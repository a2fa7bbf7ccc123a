/*
 * ItemsView whose collected children act as tabs: after inflation the first is marked selected,
 * and setTabSelected selects one, clears the rest and remembers the index.
 */
package com.caldatix.dushuwu.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TabView extends ItemsView {
    private int tabSelected = 0;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTabSelected() {
        return tabSelected;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        if (viewList.size() <= 0)
            return;
        viewList.get(0).setSelected(true);
    }

    /**
     * Marks one tab selected without clearing others or updating tabSelected; an index outside
     * viewList throws.
     */
    public void setOnlyTabSelected(int index) {
        viewList.get(index).setSelected(true);
    }

    public void setTabSelected(int index) {
        // An index out of range clears every tab and is still stored.
        for (int i = 0; ; ++i) {
            if (i >= viewList.size()) {
                this.tabSelected = index;
                return;
            }
            // only the chosen tab stays selected
            viewList.get(i).setSelected(i == index);
        }
    }
}
