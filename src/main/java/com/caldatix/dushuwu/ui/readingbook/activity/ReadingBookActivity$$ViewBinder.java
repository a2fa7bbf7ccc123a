/*
 * Binds the reading screen's views to the fields of a ReadingBookActivity and later releases them.
 * bind looks up each view by id through the ButterKnife Finder, casts it to the field's type and
 * stores it on the target. Three of the views also get a click listener that forwards to the
 * target's onViewClicked. unbind sets the same seventeen fields back to null, so any field read
 * after unbind is null.
 */
package com.caldatix.dushuwu.ui.readingbook.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

/**
 * T is bounded by ReadingBookActivity, so the same field assignments work for any subclass of the
 * activity.
 */
public class ReadingBookActivity$$ViewBinder<T extends ReadingBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for a missing view: if the layout has no such id, the
    // lookup fails with an error built from the quoted description.
    view = finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'");
    target.flReadWidget = finder.castView(view, R.id.flReadWidget, "field 'flReadWidget'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tvBookReadSource, "field 'tvBookReadSource'");
    target.tvBookReadSource = finder.castView(view, R.id.tvBookReadSource, "field 'tvBookReadSource'");
    view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'llBookReadTop'");
    target.llBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'llBookReadTop'");
    view = finder.findRequiredView(source, R.id.tvBookReadSettings, "field 'tvBookReadSettings'");
    target.tvBookReadSettings = finder.castView(view, R.id.tvBookReadSettings, "field 'tvBookReadSettings'");
    view = finder.findRequiredView(source, R.id.tvBookReadDownload, "field 'tvBookReadDownload'");
    target.tvBookReadDownload = finder.castView(view, R.id.tvBookReadDownload, "field 'tvBookReadDownload'");
    // The description names both a field and a method because this view is stored and also gets a
    // click binding.
    view = finder.findRequiredView(source, R.id.chapterlist_reverse_btn, "field 'chapterlistReverseBtn' and method 'onViewClicked'");
    target.chapterlistReverseBtn = finder.castView(view, R.id.chapterlist_reverse_btn, "field 'chapterlistReverseBtn'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadToc, "field 'tvBookReadToc'");
    target.tvBookReadToc = finder.castView(view, R.id.tvBookReadToc, "field 'tvBookReadToc'");
    view = finder.findRequiredView(source, R.id.tvBookReadReward, "field 'tvBookReadReward'");
    target.tvBookReadReward = finder.castView(view, R.id.tvBookReadReward, "field 'tvBookReadReward'");
    view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'llBookReadBottom'");
    target.llBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'llBookReadBottom'");
    view = finder.findRequiredView(source, R.id.rl_bookread_root, "field 'rlBookreadRoot'");
    target.rlBookreadRoot = finder.castView(view, R.id.rl_bookread_root, "field 'rlBookreadRoot'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.lv_catalog, "field 'lvCatalog'");
    target.lvCatalog = finder.castView(view, R.id.lv_catalog, "field 'lvCatalog'");
    view = finder.findRequiredView(source, R.id.btn_download_section, "field 'btnDownloadSection' and method 'onViewClicked'");
    target.btnDownloadSection = finder.castView(view, R.id.btn_download_section, "field 'btnDownloadSection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = finder.castView(view, R.id.nav_view, "field 'navView'");
    // onViewClicked has no case for this id, so a click here ends in that switch's default branch.
    view = finder.findRequiredView(source, R.id.ll_inverted_positive, "field 'llInvertedPositive' and method 'onViewClicked'");
    target.llInvertedPositive = finder.castView(view, R.id.ll_inverted_positive, "field 'llInvertedPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind remain attached to their views.
    target.flReadWidget = null;
    target.ivBack = null;
    target.tvBookReadSource = null;
    target.llBookReadTop = null;
    target.tvBookReadSettings = null;
    target.tvBookReadDownload = null;
    target.chapterlistReverseBtn = null;
    target.tvBookReadToc = null;
    target.tvBookReadReward = null;
    target.llBookReadBottom = null;
    target.rlBookreadRoot = null;
    target.drawerLayout = null;
    target.lvCatalog = null;
    target.btnDownloadSection = null;
    target.navView = null;
    target.llInvertedPositive = null;
    target.progressBar = null;
  }
}
