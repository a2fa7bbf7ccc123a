/*
 * Ties the swipe-refresh gesture and end-of-list scrolling to one listener, with isLoadMore as a
 * latch. The scroll check sets it and shows the footer; setPullLoadMoreCompleted clears it and
 * hides both the spinner and the footer. Callers must set a listener, a LinearLayoutManager
 * through setLinearLayout, and an adapter before the user can swipe or scroll, because both
 * callbacks use them directly.
 */
package com.app.niuyue.myrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.niuyue.common.R;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a footer below. Swiping down calls onRefresh;
 * scrolling down to the last item shows the footer and calls onLoadMore once, until
 * setPullLoadMoreCompleted.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mFooterView;
    private final TextView mLoadMoreText;
    private PullLoadMoreListener mPullLoadMoreListener;
    /**
     * True from the start of a load-more until setPullLoadMoreCompleted runs.
     */
    private boolean isLoadMore;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this LinearLayout, so the child lookups below search it.
        inflate(context, R.layout.common_pull_loadmore_layout, this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        mFooterView = findViewById(R.id.common_footer);
        mLoadMoreText = (TextView) findViewById(R.id.common_footer_text);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullLoadMoreListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Four conditions must hold: the user scrolled down, no load is running, no
                // refresh is running, and the last item is visible. With 20 items, for example,
                // the last visible position must be 19.
                if (dy > 0 && !isLoadMore && !mSwipeRefreshLayout.isRefreshing()
                        && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    // Set before calling out, so further scroll events during the load do not fire
                    // it again.
                    isLoadMore = true;
                    mFooterView.setVisibility(VISIBLE);
                    mPullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setFooterViewText(CharSequence text) {
        mLoadMoreText.setText(text);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.mPullLoadMoreListener = listener;
    }

    /**
     * Ends both a refresh and a load-more; until it runs, no further load-more fires.
     */
    public void setPullLoadMoreCompleted() {
        isLoadMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mFooterView.setVisibility(GONE);
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
