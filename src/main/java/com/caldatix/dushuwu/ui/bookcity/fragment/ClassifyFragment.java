/*
 * Shows a book catalogue filtered by category and by serial status, with paged loading of results.
 * initView builds the three lists and asks the presenter for categories. The catList callback then
 * puts an "all" entry in front and requests page 1 of books. bookcatList either replaces or
 * appends to the book list, depending on currentPage. Category taps, status taps, pull-to-refresh
 * and scrolling near the end all go through getBookList, which reads the shared fields select,
 * currentState and currentPage. isLoadingMore keeps a scroll from asking for another page while
 * one is still pending.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.BookcatListBean;
import com.caldatix.dushuwu.bean.CatListBean;
import com.caldatix.dushuwu.ui.bookcity.contract.ClassifyContract;
import com.caldatix.dushuwu.ui.bookcity.model.ClassifyModel;
import com.caldatix.dushuwu.ui.bookcity.presenter.ClassifyPresenter;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment<ClassifyPresenter, ClassifyModel>
        implements ClassifyContract.View {

    @Bind(R.id.rcCalList)
    RecyclerView rcCalList;
    @Bind(R.id.rcBookList)
    RecyclerView rcBookList;
    @Bind(R.id.rcBookState)
    RecyclerView rcBookState;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Three fixed status labels; a label's position (0, 1 or 2) is sent as the request's status
     * value.
     */
    private ArrayList<String> stateList = new ArrayList<>();
    /**
     * Categories for the horizontal strip; once catList has run, index 0 holds the synthetic entry
     * and server categories follow it.
     */
    private ArrayList<CatListBean> calList = new ArrayList<>();
    /**
     * Books shown in rcBookList; it is changed in place and the adapter is then notified.
     */
    private ArrayList<BookcatListBean.BookListBean> bookList = new ArrayList<>();

    private CommonRecycleViewAdapter<String> bookStateAdapter;
    private CommonRecycleViewAdapter<CatListBean> calListAdapter;
    private CommonRecycleViewAdapter<BookcatListBean.BookListBean> bookListAdapter;

    /**
     * Position of the selected status label, sent as status; 0 selects the first label.
     */
    private int currentState = 0;
    /**
     * Page number starting at 1; when it is 1 the next response replaces the list instead of
     * appending to it.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every book request.
     */
    private int pagerSize = 20;


    /**
     * catid of the selected category; 0 means no cid parameter is sent, which matches the
     * synthetic entry.
     */
    private int select = 0;

    /**
     * Guards both scroll load-mores. Cleared when a response or a failure arrives.
     */
    private boolean isLoadingMore = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, mActivity);
    }

    @Override
    protected void initView() {
        // initRcv runs before initData so the adapters exist by the time the category callback
        // notifies them and starts the first book request.
        initRcv();
        initData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes bookcatList replace the list rather than append to it.
                currentPage = 1;
                getBookList();
            }
        });
    }


    private void initRcv() {
        // A blank item gives the list one row before any response; the first page-1 response
        // clears it along with everything else.
        bookList.add(new BookcatListBean.BookListBean());
        bookListAdapter = new CommonRecycleViewAdapter<BookcatListBean.BookListBean>(mActivity, R.layout.item_classify_book, bookList) {
            @Override
            public void convert(ViewHolderHelper helper, final BookcatListBean.BookListBean bookListBean) {
                helper.setText(R.id.tv_bookname, bookListBean.getBookname());
                helper.setText(R.id.tvAuthor, bookListBean.getAuthor());
                helper.setText(R.id.tvDesc, bookListBean.getDescription());
                ImageLoadUtils.baseLoad(bookListBean.getLitpic(), (ImageView) helper.getView(R.id.ivPortrait));

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid", bookListBean.getBid());
                        startActivity(BookDetailActivity.class, bundle);
                    }
                });
            }


        };
        rcBookList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcBookList.setAdapter(bookListAdapter);

        // Load-more when scrolling stops: it fires only if the last fully visible position is
        // exactly three before the end, e.g. position 17 when there are 20 items.
        rcBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();//获取总元素数
                int lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == totalItemCount - 3
                        && visibleItemCount > 0 && !isLoadingMore) {
                    //滚动到底部
                    currentPage++;
                    getBookList();
                    // The flag blocks both scroll triggers until bookcatList or bookcatListFailed
                    // clears it.
                    isLoadingMore = true;
                }
            }
        });
        // Second trigger while scrolling: it fires on a downward scroll (dy > 0) once the last
        // visible position is within four of the end, e.g. position 16 or more of 20.
        rcBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    //是否正在加载中
                    if (isLoadingMore) {

                    } else {
                        // The page is advanced before getBookList so the request asks for the next
                        // page, which bookcatList then appends.
                        currentPage++;
                        getBookList();
                        isLoadingMore = true;
                    }
                }
            }
        });

        rcCalList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        calListAdapter = new CommonRecycleViewAdapter<CatListBean>(mActivity, R.layout.item_catlist, calList) {
            @Override
            public void convert(final ViewHolderHelper helper, final CatListBean s) {
                TextView name = helper.getView(R.id.tvName);
                name.setText(s.getCatname());

                // A category row is highlighted when its catid equals select, so the synthetic
                // entry with catid 0 starts out selected.
                if (s.getCatid() == select) {
                    name.setSelected(true);
                } else {
                    name.setSelected(false);
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a category restarts at page 1 and jumps to the top;
                        // notifyDataSetChanged redraws the strip so only the new choice is
                        // highlighted.
                        select = s.getCatid();
                        currentPage = 1;
                        rcBookList.scrollToPosition(0);
                        notifyDataSetChanged();
                        getBookList();
                    }
                });
            }
        };
        rcCalList.setAdapter(calListAdapter);


        // Cleared before refilling so a repeated call still leaves exactly three labels.
        stateList.clear();
        stateList.add("全部");
        stateList.add("连载中");
        stateList.add("已完结");
        bookStateAdapter = new CommonRecycleViewAdapter<String>(mActivity, R.layout.item_catlist, stateList) {
            @Override
            public void convert(final ViewHolderHelper helper, String s) {
                TextView name = helper.getView(R.id.tvName);
                name.setText(s);
                // The row position itself is both the highlight test and the status value, so
                // label order decides which status each label sends.
                int pos = helper.getLayoutPosition();
                if (pos == currentState) {
                    name.setSelected(true);
                } else {
                    name.setSelected(false);
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not when the row was bound, so the
                        // stored selection matches the row that was tapped.
                        currentState = helper.getLayoutPosition();
                        currentPage = 1;
                        rcBookList.scrollToPosition(0);
                        notifyDataSetChanged();
                        getBookList();
                    }
                });


            }
        };

        rcBookState.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rcBookState.setAdapter(bookStateAdapter);
    }


    /**
     * Builds the book request from the current filter and page state; cid is left out when select
     * is 0. sign goes in last, after getFormRequest has been given the map with every other
     * parameter, so a parameter added below it is not part of what that call sees.
     */
    private void getBookList() {
        Map<String, Object> catListMap = new ArrayMap<>();
        catListMap.put("ac", "bookcatList");
        if (select != 0) {
            catListMap.put("cid", select);
        }
        catListMap.put("version", "1.0.0");
        catListMap.put("page", currentPage);
        catListMap.put("pagesize", pagerSize);
        catListMap.put("status", currentState);
        catListMap.put("sign", AppConstant.getFormRequest(catListMap));
        Logger.e(catListMap.toString());
        mPresenter.bookcatList(catListMap);
    }

    private void initData() {
        // Requests the category list; the reply arrives in catList, which then starts the first
        // book request.
        Map<String, Object> catListMap = new ArrayMap<>();
        catListMap.put("version", "1.0.0");
        catListMap.put("ac", "catList");
        catListMap.put("sign", AppConstant.getFormRequest(catListMap));
        Logger.e(catListMap.toString());
        mPresenter.catList(catListMap);
    }


    @Override
    public void catList(List<CatListBean> bean) {
        // Clearing first means a repeated category response rebuilds the strip instead of growing
        // it.
        calList.clear();
        // This synthetic "all" entry has catid 0, matching select's initial value, so it shows as
        // selected while the first page loads.
        CatListBean allCat = new CatListBean();
        allCat.setCatid(0);
        allCat.setCatname("全部");
        calList.add(allCat);
        calList.addAll(bean);
        calListAdapter.notifyDataSetChanged();
        // Books are requested only after categories arrive, so the first page uses select 0 and
        // therefore carries no cid.
        getBookList();
    }

    @Override
    public void bookcatList(BookcatListBean message) {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Cleared before the page check so either scroll trigger can fire again once this page is
        // shown.
        isLoadingMore = false;
        // Page 1 replaces the list, including the initial blank item; later pages append, e.g.
        // page 3 adds up to 20 more after the first 40.
        if (currentPage == 1) {
            bookList.clear();
            bookList.addAll(message.getBookList());
            bookListAdapter.notifyDataSetChanged();

            // The empty message appears only when page 1 comes back with no books; a later page
            // always hides it, even if it is empty.
            if (bookList.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        } else {
            tvEmpty.setVisibility(View.GONE);
            bookList.addAll(message.getBookList());
            bookListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void bookcatListFailed() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The page that failed is asked for again by the next scroll.
        if (isLoadingMore && currentPage > 1) {
            // Only load-more failures step back; a failed page-1 request from a refresh or a
            // filter change leaves currentPage at 1.
            currentPage--;
        }
        isLoadingMore = false;
    }
}
