/*
 * Connects RegisterActivity's views to its fields and click handling. bind finds each view by id
 * in the source and casts it into the matching field of the target. It also puts a debouncing
 * listener on the sign button, the code button and the two back images, and each listener sends
 * every click to the one onViewClicked method. unbind clears the fields again. bind needs the
 * layout already in place, because every lookup is required.
 */
package com.caldatix.dushuwu.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.utils.CountDownTimerButton;

/**
 * The class is generic in T, so this one binder serves RegisterActivity and any subclass of it.
 * Each lookup passes a description that ButterKnife puts into its error when an id is missing, so
 * a layout without any of these ids fails inside bind.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.again_password, "field 'againPassword'");
    target.againPassword = finder.castView(view, R.id.again_password, "field 'againPassword'");
    view = finder.findRequiredView(source, R.id.sign_button, "field 'signButton' and method 'onViewClicked'");
    target.signButton = finder.castView(view, R.id.sign_button, "field 'signButton'");
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.code_enter, "field 'codeEnter' and method 'onViewClicked'");
    target.codeEnter = finder.castView(view, R.id.code_enter, "field 'codeEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The two back images have no field. They are looked up only to attach the listener, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the eight bound fields so the activity no longer holds its views. The listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.password = null;
    target.againPassword = null;
    target.signButton = null;
    target.authCode = null;
    target.codeEnter = null;
    target.textToolbarTitle = null;
    target.toolbar = null;
  }
}
