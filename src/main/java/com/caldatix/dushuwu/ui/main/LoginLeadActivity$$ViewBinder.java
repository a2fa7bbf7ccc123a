/*
 * Connects LoginLeadActivity to its layout. bind looks up six views in source by resource id,
 * stores five of them in the activity's fields, and gives all six a debouncing click listener that
 * forwards to onViewClicked. unbind clears those five fields. The single view local is reused for
 * every lookup, so each listener has to be set before the next findRequiredView overwrites it.
 */
package com.caldatix.dushuwu.ui.main;

import android.view.View;

import com.caldatix.dushuwu.R;

/**
 * Through T, the same binder can serve LoginLeadActivity or a subclass of it, because it only
 * writes the fields and calls onViewClicked on the target.
 */
public class LoginLeadActivity$$ViewBinder<T extends com.caldatix.dushuwu.ui.main.LoginLeadActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is the description ButterKnife puts in its error when this required view is
    // not found in source. It names both the field and the method that depend on the view.
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'");
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one. Every
    // listener passes the clicked view through unchanged, so onViewClicked can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle' and method 'onViewClicked'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wei_xin_login, "field 'weiXinLogin' and method 'onViewClicked'");
    target.weiXinLogin = finder.castView(view, R.id.wei_xin_login, "field 'weiXinLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_login, "field 'phoneLogin' and method 'onViewClicked'");
    target.phoneLogin = finder.castView(view, R.id.phone_login, "field 'phoneLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // follow_button only gets a click binding and no field, so its description mentions just the
    // method and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.follow_button, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls only the five fields that bind assigned. The click listeners set on the views are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.imgToolbarBack = null;
    target.textToolbarTitle = null;
    target.toolbar = null;
    target.weiXinLogin = null;
    target.phoneLogin = null;
  }
}
