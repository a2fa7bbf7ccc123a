/*
 * Binds RewardTheBookActivity's fields for ButterKnife. bind looks up each id in source, casts the
 * view to the field's type and stores it on the target. It then attaches a debouncing click
 * listener to btnOk that calls target.ok(). unbind nulls the same sixteen fields that bind filled.
 */
package com.caldatix.dushuwu.ui.bookreward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class RewardTheBookActivity$$ViewBinder<T extends RewardTheBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView treats every id as mandatory; the quoted string names the field or method in
   * the error raised when the id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; only the typed field on the target keeps the view.
    View view;
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'");
    target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.tvGoldName, "field 'tvGoldName'");
    target.tvGoldName = finder.castView(view, R.id.tvGoldName, "field 'tvGoldName'");
    view = finder.findRequiredView(source, R.id.tvGoldTake, "field 'tvGoldTake'");
    target.tvGoldTake = finder.castView(view, R.id.tvGoldTake, "field 'tvGoldTake'");
    view = finder.findRequiredView(source, R.id.etGoldCount, "field 'etGoldCount'");
    target.etGoldCount = finder.castView(view, R.id.etGoldCount, "field 'etGoldCount'");
    view = finder.findRequiredView(source, R.id.tvGoldNameAndCount, "field 'tvGoldNameAndCount'");
    target.tvGoldNameAndCount = finder.castView(view, R.id.tvGoldNameAndCount, "field 'tvGoldNameAndCount'");
    view = finder.findRequiredView(source, R.id.tvGoldCount, "field 'tvGoldCount'");
    target.tvGoldCount = finder.castView(view, R.id.tvGoldCount, "field 'tvGoldCount'");
    // castView uses the declared type of etPraise, which is TextView, so the layout view only
    // needs to be a TextView.
    view = finder.findRequiredView(source, R.id.etPraise, "field 'etPraise'");
    target.etPraise = finder.castView(view, R.id.etPraise, "field 'etPraise'");
    view = finder.findRequiredView(source, R.id.tvGoldNumber, "field 'tvGoldNumber'");
    target.tvGoldNumber = finder.castView(view, R.id.tvGoldNumber, "field 'tvGoldNumber'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // btnOk is looked up only to attach its listener and is never stored on the target, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnOk, "method 'ok'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // btnOk does not call ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.ok();
      }
    });
  }

  /**
   * Clearing every bound field drops the activity's references to its views. The listener already
   * set on btnOk stays attached.
   */
  @Override public void unbind(T target) {
    target.imageView1 = null;
    target.imgBack = null;
    target.textToolbarTitle = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.tvGoldName = null;
    target.tvGoldTake = null;
    target.etGoldCount = null;
    target.tvGoldNameAndCount = null;
    target.tvGoldCount = null;
    target.etPraise = null;
    target.tvGoldNumber = null;
    target.recyclerView = null;
  }
}
