/*
 * Connects BookDetailActivity's fields and click handlers to the views of its layout. bind looks
 * up each view by resource id in source, casts it to the field's declared type and stores it on
 * target. Six of those views also get a click listener that calls back into the activity: five go
 * to onViewClicked and llNewChapter goes to gotoLastChapter. unbind clears the same nineteen
 * fields. bind must run once the layout is in place, because a missing id makes the lookup fail at
 * once.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each click listener has to be set right
   * after its own lookup, before view is reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not found, so a layout
    // lacking any of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    // castView casts to the field's declared type, here RelativeLayout; a view of another class
    // makes it throw, naming the quoted field.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted by the first click
    // has run, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the clicked view is passed on
        // so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.book_chapter_list, "field 'bookChapterList' and method 'onViewClicked'");
    target.bookChapterList = finder.castView(view, R.id.book_chapter_list, "field 'bookChapterList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.book_info, "field 'bookInfo'");
    target.bookInfo = finder.castView(view, R.id.book_info, "field 'bookInfo'");
    view = finder.findRequiredView(source, R.id.img_book_progress, "field 'imgBookProgress'");
    target.imgBookProgress = finder.castView(view, R.id.img_book_progress, "field 'imgBookProgress'");
    view = finder.findRequiredView(source, R.id.img_book_finish, "field 'imgBookFinish'");
    target.imgBookFinish = finder.castView(view, R.id.img_book_finish, "field 'imgBookFinish'");
    view = finder.findRequiredView(source, R.id.book_sort, "field 'bookSort'");
    target.bookSort = finder.castView(view, R.id.book_sort, "field 'bookSort'");
    view = finder.findRequiredView(source, R.id.img_header_bg, "field 'imgHeaderBg'");
    target.imgHeaderBg = finder.castView(view, R.id.img_header_bg, "field 'imgHeaderBg'");
    view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.imgView, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.book_des, "field 'bookDes'");
    target.bookDes = finder.castView(view, R.id.book_des, "field 'bookDes'");
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton' and method 'onViewClicked'");
    target.followButton = finder.castView(view, R.id.follow_button, "field 'followButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.read_button, "field 'readButton' and method 'onViewClicked'");
    target.readButton = finder.castView(view, R.id.read_button, "field 'readButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_chapter, "field 'newChapter'");
    target.newChapter = finder.castView(view, R.id.new_chapter, "field 'newChapter'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onViewClicked'");
    target.tvWriteComment = finder.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTime'");
    target.updateTime = finder.castView(view, R.id.update_time, "field 'updateTime'");
    // llNewChapter is the only view routed to gotoLastChapter, which takes no argument, so the
    // clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.llNewChapter, "field 'llNewChapter' and method 'gotoLastChapter'");
    target.llNewChapter = finder.castView(view, R.id.llNewChapter, "field 'llNewChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLastChapter();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bookChapterList = null;
    target.bookName = null;
    target.authorName = null;
    target.bookInfo = null;
    target.imgBookProgress = null;
    target.imgBookFinish = null;
    target.bookSort = null;
    target.imgHeaderBg = null;
    target.imgView = null;
    target.bookDes = null;
    target.followButton = null;
    target.readButton = null;
    target.newChapter = null;
    target.lvComment = null;
    target.tvWriteComment = null;
    target.updateTime = null;
    target.llNewChapter = null;
    target.scrollView = null;
  }
}
