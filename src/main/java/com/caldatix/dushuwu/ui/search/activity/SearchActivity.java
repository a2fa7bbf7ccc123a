/*
 * Lets the user search books by keyword and shows the results in a paged list. Each text change
 * restarts a 500 ms timer, and when it fires, getdata sends page 1 of a signed request. Scrolling
 * near the end of the list raises page and asks for the next page. The fields page, isLoadingMore
 * and lastKeyword are shared by the text watcher, the scroll listener and the reply callbacks.
 * Replies for a keyword other than the latest one are ignored. Tapping a result opens
 * BookDetailActivity with that book's id.
 */
package com.caldatix.dushuwu.ui.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.OnItemClickListener;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.SearchBookBean;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SearchActivity extends BaseActivity {


    @Bind(R.id.back_button)
    ImageButton backButton;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.toolbar)
    LinearLayout toolbar;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rebuilt from scratch for every request.
     */
    private Map map;
    /**
     * Created with the activity on the main thread, so delayRun also runs on the main thread.
     */
    private Handler handler = new Handler();
    private String keyword;
    private int page = 1;
    /**
     * Holds the keyword of the newest request sent. Reply callbacks compare their own keyword
     * against it.
     */
    private String lastKeyword = "";
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            page = 1;
            getdata();
        }
    };

    /**
     * Reads the keyword from the edit text rather than the field, and sends nothing when it is
     * empty.
     */
    public void getdata() {
        keyword = editText.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            map = new ArrayMap<>();
            map.put("version", "1.0.0");
            map.put("ac", "search");
            map.put("kw", keyword);
            map.put("page", page);
            map.put("pagesize", 20);
            // The sign is computed from the map once the five other entries are already in it.
            map.put("sign", AppConstant.getFormRequest(map));
            Logger.e(map.toString());
            // Copied into finals so each callback knows which page and keyword it answered, even
            // after the fields change.
            final int requestPage = page;
            final String requestKeyword = keyword;
            Observable<BaseRespose<SearchBookBean>> observable = Api.getDefault().searchBookList(map)
                    .compose(RxSchedulers.<BaseRespose<SearchBookBean>>io_main());
            mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose<SearchBookBean>>(this, false) {

                @Override
                protected void _onNext(BaseRespose<SearchBookBean> searchBookBeanBaseRespose) {
                    // A reply to an earlier keyword is dropped.
                    if (!requestKeyword.equals(lastKeyword)) {
                        return;
                    }
                    List<SearchBookBean.SearchItemBean> searchItemBeanList = searchBookBeanBaseRespose.getMessage().bookList;
                    if (requestPage == 1) {
                        // Page 1 clears the old results; any later page is appended after them.
                        commonAdapter.clear();
                    }
                    commonAdapter.addAll(searchItemBeanList);
                    isLoadingMore = false;

                }

                @Override
                public void _onError(String message) {
                    if (!requestKeyword.equals(lastKeyword)) {
                        return;
                    }
                    // The failed page is asked for again by the next scroll.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    isLoadingMore = false;
                }
            }));
            // Set after subscribing, so any later callback compares against the keyword of the
            // most recent request.
            lastKeyword = keyword;
        }
    }

    private CommonRecycleViewAdapter<SearchBookBean.SearchItemBean> commonAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must run before the watcher is added, so commonAdapter exists before any reply arrives.
        initListView();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text schedules nothing, so the current list stays as it is.
                if (s.length() > 0) {
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    keyword = s.toString();
                    handler.postDelayed(delayRun, 500);//延迟500ms
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initListView() {

        commonAdapter = new CommonRecycleViewAdapter<SearchBookBean.SearchItemBean>(this, R.layout.layout_book_list_item) {
            @Override
            public void convert(ViewHolderHelper helper, SearchBookBean.SearchItemBean item) {
                helper.setText(R.id.text_book_auther, item.getAuthor());
                helper.setText(R.id.text_book_name, item.getBookname());
                helper.setText(R.id.text_book_intro, item.getDescription());

                ImageView imgBookCover = helper.getView(R.id.img_book_cover);
                ImageLoadUtils.baseLoad(item.getLitpic(), imgBookCover);
            }

        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Fires only when scrolling down with the last visible item within four of the
                // end. Example: with 20 items, position 16 or higher triggers it.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {

                    // Stops a second page request while one is pending. The flag is cleared by
                    // either callback for the current keyword.
                    if (!isLoadingMore) {
                        page++;
                        getdata();
                        isLoadingMore = true;
                    }
                }
            }
        });
        //设置Item点击事件
        commonAdapter.setOnItemClickListener(new OnItemClickListener<SearchBookBean.SearchItemBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, SearchBookBean.SearchItemBean t, int position) {
                Bundle bundle = new Bundle();
                // The book id is passed under the key "bid" for the detail screen.
                bundle.putSerializable("bid", t.getBid());
                startActivity(BookDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, SearchBookBean.SearchItemBean t, int position) {
                return false;
            }
        });
    }

    /**
     * True from a next-page request until its reply or error arrives.
     */
    private boolean isLoadingMore = false;

    @OnClick({R.id.back_button, R.id.toolbar})
    public void onViewClicked(View view) {
        // Both ids simply close the screen.
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.toolbar:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending search so delayRun does not run after the activity is gone.
        handler.removeCallbacks(delayRun);
    }
}
