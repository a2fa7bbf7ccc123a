/*
 * Generated ButterKnife binder for MainHomeActivity: bind looks up the three tab TextViews by id
 * in the source and casts each into the matching field, and unbind sets those fields back to null.
 */
package com.caldatix.dushuwu.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class MainHomeActivity$$ViewBinder<T extends com.caldatix.dushuwu.ui.main.activity.MainHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvBook, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tvBook, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.tvMine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tvMine, "field 'tvMine'");
  }

  @Override public void unbind(T target) {
    target.tvHome = null;
    target.tvBook = null;
    target.tvMine = null;
  }
}
