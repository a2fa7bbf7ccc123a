/*
 * Binds ChapterListActivity's five view fields from the layout and wires the back, refresh and
 * reverse controls to the activity's single onViewClicked handler, which tells them apart by view
 * id. bind must run before the activity touches any of these fields, and unbind clears them again
 * afterwards.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class ChapterListActivity$$ViewBinder<T extends ChapterListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // inflated layout, so a layout edit that drops one of these ids breaks binding at once instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'");
    // The debouncing listener suppresses a repeat click that arrives before the first has been
    // dispatched, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view = finder.findRequiredView(source, R.id.chapterlist_refresh_btn, "field 'chapterlistRefreshBtn' and method 'onViewClicked'");
    target.chapterlistRefreshBtn = finder.castView(view, R.id.chapterlist_refresh_btn, "field 'chapterlistRefreshBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chapterlist_reverse_btn, "field 'chapterlistReverseBtn' and method 'onViewClicked'");
    target.chapterlistReverseBtn = finder.castView(view, R.id.chapterlist_reverse_btn, "field 'chapterlistReverseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released here; the click listeners set in bind stay attached
    // to the views.
    target.listView = null;
    target.imgToolbarBack = null;
    target.textToolbarTitle = null;
    target.chapterlistRefreshBtn = null;
    target.chapterlistReverseBtn = null;
  }
}
