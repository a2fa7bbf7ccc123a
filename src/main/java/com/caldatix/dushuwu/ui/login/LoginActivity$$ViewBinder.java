/*
 * Connects LoginActivity's fields to the views in its layout and routes clicks to onViewClicked.
 * bind finds each required view under source by id, casts it into the matching field of target,
 * and gives clickable ids a DebouncingOnClickListener that forwards the clicked View. unbind nulls
 * all eleven fields it set. Only img_toolbar_back, login_button, register_btn and
 * text_password_forget receive listeners.
 */
package com.caldatix.dushuwu.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
        // In this activity img_back is bound as a plain field with no listener, unlike in
        // ForgetActivity.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
        target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
        // The toolbar back area is both stored in a field and made clickable, so the activity can
        // close from it.
        view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
        target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        // The login button's click is the one path that starts a login request, through
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
        target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        // register_btn and text_password_forget are TextViews, but they still get click listeners
        // that forward to onViewClicked.
        view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.text_password_forget, "field 'textPasswordForget' and method 'onViewClicked'");
        target.textPasswordForget = finder.castView(view, R.id.text_password_forget, "field 'textPasswordForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        // dushuwLoginFrg and layoutLoginRoot are containers bound only as fields.
        view = finder.findRequiredView(source, R.id.dushuw_login_frg, "field 'dushuwLoginFrg'");
        target.dushuwLoginFrg = finder.castView(view, R.id.dushuw_login_frg, "field 'dushuwLoginFrg'");
        view = finder.findRequiredView(source, R.id.layout_login_root, "field 'layoutLoginRoot'");
        target.layoutLoginRoot = finder.castView(view, R.id.layout_login_root, "field 'layoutLoginRoot'");
  }

  /**
   * Clears every field assigned in bind; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textToolbarTitle = null;
    target.imgToolbarBack = null;
    target.toolbar = null;
    target.userName = null;
    target.password = null;
    target.loginButton = null;
    target.registerBtn = null;
    target.textPasswordForget = null;
    target.dushuwLoginFrg = null;
    target.layoutLoginRoot = null;
  }
}
