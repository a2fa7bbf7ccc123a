/*
 * Connects MineFragment to its inflated layout: bind looks up each view by resource id, casts it
 * into the matching field of the target, and wires seven views to the target's onViewClicked
 * through debouncing listeners, while unbind later clears the fields. bind must run once the
 * layout exists, since every lookup is required, and the fragment should not touch its view fields
 * after unbind.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class MineFragment$$ViewBinder<T extends com.caldatix.dushuwu.ui.main.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, before the local is reassigned, so it lands on that view.
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent
    // from source, so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.btn_toolbar_library, "field 'btnToolbarLibrary'");
    target.btnToolbarLibrary = finder.castView(view, R.id.btn_toolbar_library, "field 'btnToolbarLibrary'");
    view = finder.findRequiredView(source, R.id.btn_toolbar_search, "field 'btnToolbarSearch' and method 'onViewClicked'");
    target.btnToolbarSearch = finder.castView(view, R.id.btn_toolbar_search, "field 'btnToolbarSearch'");
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, then hands the view to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mine_head_icon, "field 'mineHeadIcon'");
    target.mineHeadIcon = finder.castView(view, R.id.mine_head_icon, "field 'mineHeadIcon'");
    view = finder.findRequiredView(source, R.id.mine_user_name, "field 'mineUserName'");
    target.mineUserName = finder.castView(view, R.id.mine_user_name, "field 'mineUserName'");
    view = finder.findRequiredView(source, R.id.mine_header, "field 'mineHeader' and method 'onViewClicked'");
    target.mineHeader = finder.castView(view, R.id.mine_header, "field 'mineHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_mine_money, "field 'textViewMineMoney'");
    target.textViewMineMoney = finder.castView(view, R.id.textView_mine_money, "field 'textViewMineMoney'");
    view = finder.findRequiredView(source, R.id.mine_money, "field 'mineMoney' and method 'onViewClicked'");
    target.mineMoney = finder.castView(view, R.id.mine_money, "field 'mineMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_history, "field 'mineHistory' and method 'onViewClicked'");
    target.mineHistory = finder.castView(view, R.id.mine_history, "field 'mineHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_settings, "field 'actionSettings' and method 'onViewClicked'");
    target.actionSettings = finder.castView(view, R.id.action_settings, "field 'actionSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_levle, "field 'vipLevle' and method 'onViewClicked'");
    target.vipLevle = finder.castView(view, R.id.vip_levle, "field 'vipLevle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTogBtn and llAutoPay are bound without listeners; the fragment attaches the checked-change
    // listener itself.
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'mTogBtn'");
    target.mTogBtn = finder.castView(view, R.id.mTogBtn, "field 'mTogBtn'");
    view = finder.findRequiredView(source, R.id.llAutoPay, "field 'llAutoPay'");
    target.llAutoPay = finder.castView(view, R.id.llAutoPay, "field 'llAutoPay'");
    // attention_weixin gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.attention_weixin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all thirteen fields assigned in bind; the click listeners stay on the views and still
    // hold a reference to target.
    target.btnToolbarLibrary = null;
    target.btnToolbarSearch = null;
    target.toolbar = null;
    target.mineHeadIcon = null;
    target.mineUserName = null;
    target.mineHeader = null;
    target.textViewMineMoney = null;
    target.mineMoney = null;
    target.mineHistory = null;
    target.actionSettings = null;
    target.vipLevle = null;
    target.mTogBtn = null;
    target.llAutoPay = null;
  }
}
