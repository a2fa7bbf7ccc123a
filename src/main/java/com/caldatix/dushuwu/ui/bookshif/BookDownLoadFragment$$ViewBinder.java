/*
 * Binds BookDownLoadFragment's recyclerView field to the view with id recyclerView, failing when
 * that view is absent or not a RecyclerView, and clears the field again on unbind.
 */
package com.caldatix.dushuwu.ui.bookshif;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class BookDownLoadFragment$$ViewBinder<T extends BookDownLoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
