/*
 * Binds BookShifTopFragment's pullLoadMoreRecyclerView and llImageEmpty fields to the views with
 * ids pullLoadMoreRecyclerView and ll_image_empty. Both views must be present and of the field's
 * type, and both fields are set back to null on unbind.
 */
package com.caldatix.dushuwu.ui.bookshif;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class BookShifTopFragment$$ViewBinder<T extends BookShifTopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
    target.pullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
    // The id ll_image_empty maps to the differently named field llImageEmpty.
    view = finder.findRequiredView(source, R.id.ll_image_empty, "field 'llImageEmpty'");
    target.llImageEmpty = finder.castView(view, R.id.ll_image_empty, "field 'llImageEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.pullLoadMoreRecyclerView = null;
    target.llImageEmpty = null;
  }
}
