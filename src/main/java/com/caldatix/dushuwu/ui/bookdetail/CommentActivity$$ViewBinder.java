/*
 * Binds CommentActivity's six view fields and routes clicks on the back image and the submit
 * button to the activity's onViewClicked, which separates them by view id. The title and content
 * inputs and the comment list are bound without listeners, and unbind nulls every field bound
 * here.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.niuyue.common.commonwidget.NoScrollListview;
import com.caldatix.dushuwu.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting this description when img_back is missing from the
    // inflated layout, so all six ids must stay present for binding to succeed.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    target.textToolbarTitle = finder.castView(view, R.id.text_toolbar_title, "field 'textToolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_comment_title, "field 'etCommentTitle'");
    target.etCommentTitle = finder.castView(view, R.id.et_comment_title, "field 'etCommentTitle'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.btn_Submit_Comment, "field 'btnSubmitComment' and method 'onViewClicked'");
    target.btnSubmitComment = finder.castView(view, R.id.btn_Submit_Comment, "field 'btnSubmitComment'");
    // Debounced like the back button: a repeat click arriving before the first has been dispatched
    // is dropped, which limits duplicate submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.lv_comment_list, "field 'lvCommentList'");
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on the views; only the references are cleared.
    target.imgBack = null;
    target.textToolbarTitle = null;
    target.etCommentTitle = null;
    target.etCommentContent = null;
    target.btnSubmitComment = null;
    target.lvCommentList = null;
  }
}
