/*
 * Wires the history screen's views into HistoryActivity. bind looks up the back button, the clean
 * button and the list by id and stores them in the activity's fields, and unbind clears those
 * fields again. Both buttons send their clicks to the same onViewClicked, which tells them apart
 * by view id.
 */
package com.caldatix.dushuwu.ui.setting.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // A debouncing listener drops clicks that follow too closely on one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onViewClicked'");
    target.imgClean = finder.castView(view, R.id.img_clean, "field 'imgClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
    target.listHistory = finder.castView(view, R.id.list_history, "field 'listHistory'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references leaves the activity holding no views once it is unbound.
    target.imgBack = null;
    target.imgClean = null;
    target.listHistory = null;
  }
}
