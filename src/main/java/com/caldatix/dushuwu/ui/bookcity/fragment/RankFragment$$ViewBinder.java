/*
 * Wires a RankFragment to its layout: bind looks up the error panel, list and progress bar in
 * source, casts each into the fragment's matching field, and makes taps on the error panel call
 * onViewClicked; unbind clears the three fields so the fragment no longer holds its views.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caldatix.dushuwu.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.network_error, "field 'networkError' and method 'onViewClicked'");
        target.networkError = finder.castView(view, R.id.network_error, "field 'networkError'");
        // DebouncingOnClickListener filters clicks that arrive together, so a quick double tap on
        // the error panel triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
        target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    }

    @Override
    public void unbind(T target) {
        target.networkError = null;
        target.mListView = null;
        target.progress_bar = null;
    }
}
