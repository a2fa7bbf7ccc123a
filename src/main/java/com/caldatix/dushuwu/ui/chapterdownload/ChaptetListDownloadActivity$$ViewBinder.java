/*
 * Binds the chapter-download activity's views and click handlers by looking up each required view
 * by id in the source and casting it into the matching field of the target. Three of the views
 * also get debounced click listeners that call buttonDownLoadClick, tvAllSelect and back.
 * findRequiredView fails when a view is absent, and the quoted string names the field or method in
 * that error.
 */
package com.caldatix.dushuwu.ui.chapterdownload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class ChaptetListDownloadActivity$$ViewBinder<T extends com.caldatix.dushuwu.ui.chapterdownload.ChaptetListDownloadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcChapterList, "field 'rcChapterList'");
        target.rcChapterList = finder.castView(view, R.id.rcChapterList, "field 'rcChapterList'");
        view = finder.findRequiredView(source, R.id.tvSelecCount, "field 'tvSelecCount'");
        target.tvSelecCount = finder.castView(view, R.id.tvSelecCount, "field 'tvSelecCount'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
        target.tvGold = finder.castView(view, R.id.tvGold, "field 'tvGold'");
        view = finder.findRequiredView(source, R.id.buttonDownLoad, "field 'buttonDownLoad' and method 'buttonDownLoadClick'");
        target.buttonDownLoad = finder.castView(view, R.id.buttonDownLoad, "field 'buttonDownLoad'");
        // The debounced listener drops a repeated click that arrives before the previous one has
        // been handled, so a double tap cannot start two downloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonDownLoadClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvAllSelect, "field 'tvAllSelect' and method 'tvAllSelect'");
        target.tvAllSelect = finder.castView(view, R.id.tvAllSelect, "field 'tvAllSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvAllSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // The toolbar title is looked up only to attach the back listener; it has no field, which
        // is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.text_toolbar_title, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Clears the seven fields set in bind so the activity no longer holds its views; the listeners
     * attached in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.rcChapterList = null;
        target.tvSelecCount = null;
        target.tvPrice = null;
        target.tvGold = null;
        target.buttonDownLoad = null;
        target.tvAllSelect = null;
        target.progressBar = null;
    }
}
