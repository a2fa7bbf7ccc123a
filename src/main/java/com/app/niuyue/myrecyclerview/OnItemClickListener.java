/*
 * Callbacks for taps and long presses on a list item, given its parent, view, data and position.
 */
package com.app.niuyue.myrecyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View v, T data, int position);
    boolean onItemLongClick(ViewGroup parent, View v, T data, int position);
}
