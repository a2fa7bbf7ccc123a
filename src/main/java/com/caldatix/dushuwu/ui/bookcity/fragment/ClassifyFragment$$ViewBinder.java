/*
 * Connects ClassifyFragment's five view fields to its layout through ButterKnife. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target. unbind
 * nulls the same five fields once the views are no longer used.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the layout, so
    // binding stops at the first absent view; the quoted text only describes the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.rcCalList, "field 'rcCalList'");
    target.rcCalList = finder.castView(view, R.id.rcCalList, "field 'rcCalList'");
    view = finder.findRequiredView(source, R.id.rcBookList, "field 'rcBookList'");
    target.rcBookList = finder.castView(view, R.id.rcBookList, "field 'rcBookList'");
    view = finder.findRequiredView(source, R.id.rcBookState, "field 'rcBookState'");
    target.rcBookState = finder.castView(view, R.id.rcBookState, "field 'rcBookState'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the fragment drop its views when its layout is torn down, while
    // the fragment object itself lives on.
    target.rcCalList = null;
    target.rcBookList = null;
    target.rcBookState = null;
    target.tvEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
