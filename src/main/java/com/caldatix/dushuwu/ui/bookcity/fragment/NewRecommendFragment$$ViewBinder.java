/*
 * Binds NewRecommendFragment's recyclerView and swipeRefreshLayout fields to views found in the
 * source by id, failing on any missing view. unbind nulls both fields again.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class NewRecommendFragment$$ViewBinder<T extends NewRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields lets the views be released once the fragment's layout is gone.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
