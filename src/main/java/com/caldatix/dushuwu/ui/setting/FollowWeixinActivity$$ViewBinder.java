/*
 * Finds the six views of the official-account screen, stores each one in the matching
 * FollowWeixinActivity field, and gives every one of them a click listener. Each listener forwards
 * the tapped view to onViewClicked, which decides by view id what to do. unbind clears the same
 * six fields.
 */
package com.caldatix.dushuwu.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class FollowWeixinActivity$$ViewBinder<T extends FollowWeixinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores repeat clicks that follow one it has just handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle' and method 'onViewClicked'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view's click copies the account name and opens the messaging app.
    view = finder.findRequiredView(source, R.id.textView_follow, "field 'textViewFollow' and method 'onViewClicked'");
    target.textViewFollow = finder.castView(view, R.id.textView_follow, "field 'textViewFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root also gets a listener, so taps on empty space reach onViewClicked too.
    view = finder.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Called when the binding ends, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textToolbarTitle = null;
    target.imgToolbarBack = null;
    target.toolbar = null;
    target.textViewFollow = null;
    target.root = null;
  }
}
