/*
 * Binds the spending-log screen. The title text, the toolbar and the pull-to-load list are found
 * by id and stored on CostLogActivity, and unbind sets them back to null.
 */
package com.caldatix.dushuwu.ui.setting.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.niuyue.myrecyclerview.PullLoadMoreRecyclerView;
import com.caldatix.dushuwu.R;

public class CostLogActivity$$ViewBinder<T extends CostLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The whole toolbar is the click target; its debounced clicks call the no-argument
    // onViewClicked, which closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves no view references in the activity after unbinding.
    target.textToolbarTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
