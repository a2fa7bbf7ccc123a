/*
 * Binds ShelfFragment's tab strip, pager and search button from its inflated layout and clears
 * them in unbind; a missing id makes the required lookup fail.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class ShelfFragment$$ViewBinder<T extends com.caldatix.dushuwu.ui.main.fragment.ShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager_book_store, "field 'viewPagerBookStore'");
    target.viewPagerBookStore = finder.castView(view, R.id.viewPager_book_store, "field 'viewPagerBookStore'");
    view = finder.findRequiredView(source, R.id.btn_toolbar_search, "field 'btnToolbarSearch' and method 'onViewClicked'");
    target.btnToolbarSearch = finder.castView(view, R.id.btn_toolbar_search, "field 'btnToolbarSearch'");
    // The search click calls the no-argument onViewClicked, so the view is not passed on, and the
    // debouncing listener drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener stays on the button.
    target.tabLayout = null;
    target.viewPagerBookStore = null;
    target.btnToolbarSearch = null;
  }
}
