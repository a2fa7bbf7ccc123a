/*
 * Binds the payment web view from the layout into the WeixinPayActivity field by id, and clears
 * that field on unbind.
 */
package com.caldatix.dushuwu.ui.setting.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;
import com.tencent.smtt.sdk.WebView;

public class WeixinPayActivity$$ViewBinder<T extends WeixinPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mWeb_Recharge, "field 'mWeb_Recharge'");
    target.mWeb_Recharge = finder.castView(view, R.id.mWeb_Recharge, "field 'mWeb_Recharge'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field leaves the activity with no web view reference after unbinding.
    target.mWeb_Recharge = null;
  }
}
