/*
 * Wires SettingActivity's views to its fields and routes their clicks. bind looks up each required
 * view by resource id inside source, casts it into the matching field on target, and gives eight
 * of them a DebouncingOnClickListener that passes the clicked view to target.onViewClicked, where
 * the activity switches on the view id. unbind sets every field that bind filled back to null, so
 * the fields are only usable between the two calls.
 */
package com.caldatix.dushuwu.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

/**
 * The type parameter lets one binder serve SettingActivity or a subclass, since bind writes the
 * package-visible fields directly on target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each lookup names the field, and the method where there is
   * one, so findRequiredView can say which binding needed a view that is missing from source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    // The toolbar is both stored and made clickable, which is why its description names a field
    // and a method.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.about_dushuw, "field 'aboutDushuw' and method 'onViewClicked'");
    target.aboutDushuw = finder.castView(view, R.id.about_dushuw, "field 'aboutDushuw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wei_xin, "field 'weiXin' and method 'onViewClicked'");
    target.weiXin = finder.castView(view, R.id.wei_xin, "field 'weiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_customer, "field 'contactCustomer' and method 'onViewClicked'");
    target.contactCustomer = finder.castView(view, R.id.contact_customer, "field 'contactCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache size and version labels only show text, so they get no listener.
    view = finder.findRequiredView(source, R.id.textView_cache_data, "field 'textViewCacheData'");
    target.textViewCacheData = finder.castView(view, R.id.textView_cache_data, "field 'textViewCacheData'");
    view = finder.findRequiredView(source, R.id.tv_version_updating, "field 'tvVersionUpdating'");
    target.tvVersionUpdating = finder.castView(view, R.id.tv_version_updating, "field 'tvVersionUpdating'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgToolbarBack is stored as a field only, so its clicks never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack'");
    target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.tv_version_hint, "field 'tvVersionHint'");
    target.tvVersionHint = finder.castView(view, R.id.tv_version_hint, "field 'tvVersionHint'");
    // The whole version row is clickable, not just its text; its click leads to the storage
    // permission check in the activity.
    view = finder.findRequiredView(source, R.id.ll_version_updating, "field 'llVersionUpdating' and method 'onViewClicked'");
    target.llVersionUpdating = finder.castView(view, R.id.ll_version_updating, "field 'llVersionUpdating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views. Any access after unbind sees
   * null, while the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.textToolbarTitle = null;
    target.toolbar = null;
    target.imgClean = null;
    target.aboutDushuw = null;
    target.weiXin = null;
    target.contactCustomer = null;
    target.loginButton = null;
    target.textViewCacheData = null;
    target.tvVersionUpdating = null;
    target.imgBack = null;
    target.imgToolbarBack = null;
    target.textView7 = null;
    target.tvVersionHint = null;
    target.llVersionUpdating = null;
  }
}
