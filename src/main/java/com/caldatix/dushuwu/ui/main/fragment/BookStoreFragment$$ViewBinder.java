/*
 * Generated ButterKnife binder for BookStoreFragment: bind casts the tab layout, the view pager
 * and the search button into their fields and gives the button a debouncing click listener that
 * calls onViewClicked. unbind only nulls the three fields; the listener stays on the view.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class BookStoreFragment$$ViewBinder<T extends com.caldatix.dushuwu.ui.main.fragment.BookStoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listener below can call onViewClicked on it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager_book_store, "field 'viewPagerBookStore'");
    target.viewPagerBookStore = finder.castView(view, R.id.viewPager_book_store, "field 'viewPagerBookStore'");
    // One lookup serves both the field and the click binding, which is why the message names both.
    view = finder.findRequiredView(source, R.id.btn_toolbar_search, "field 'btnToolbarSearch' and method 'onViewClicked'");
    target.btnToolbarSearch = finder.castView(view, R.id.btn_toolbar_search, "field 'btnToolbarSearch'");
    // DebouncingOnClickListener lets ButterKnife drop rapid repeat clicks, so a quick double tap
    // opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPagerBookStore = null;
    target.btnToolbarSearch = null;
  }
}
