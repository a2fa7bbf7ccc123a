/*
 * Stand-in for RollViewPager's OnItemClickListener, written for this project because
 * com.jude.rollviewpager is not served by any registry.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    /** A tap on the page shown at {@code position} of the adapter. */
    void onItemClick(int position);
}
