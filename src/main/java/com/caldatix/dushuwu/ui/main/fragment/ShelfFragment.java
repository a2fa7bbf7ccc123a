/*
 * Presents the bookshelf as a scrollable two-tab pager. initView fills paired title and fragment
 * lists, hands them to BookStoreAdapter with the child fragment manager, and links the TabLayout
 * to the pager; the toolbar search button opens SearchActivity.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseFragment;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.ui.bookcity.adapter.BookStoreAdapter;
import com.caldatix.dushuwu.ui.bookshif.BookDownLoadFragment;
import com.caldatix.dushuwu.ui.bookshif.BookShifTopFragment;
import com.caldatix.dushuwu.ui.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 书架
 */
public class ShelfFragment extends BaseFragment {


    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager_book_store)
    ViewPager viewPagerBookStore;
    @Bind(R.id.btn_toolbar_search)
    ImageButton btnToolbarSearch;

    /**
     * Index i of fragments pairs with index i of titlesList, so both must be appended in the same
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titlesList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bookstore;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        initTitles();
        // getChildFragmentManager makes the pages children of this fragment, so they follow its
        // lifecycle rather than the activity's.
        BookStoreAdapter adapter = new BookStoreAdapter(getChildFragmentManager(), fragments, titlesList);
        viewPagerBookStore.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPagerBookStore);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);// 设置tab模式为可滚动
    }

    /**
     * Appends to the field lists, so calling it again on the same instance adds duplicate tabs.
     */
    private void initTitles() {
        titlesList.add("书架");
        titlesList.add("下载");
        fragments.add(new BookShifTopFragment());
        fragments.add(new BookDownLoadFragment());
    }

    @OnClick(R.id.btn_toolbar_search)
    public void onViewClicked() {

        startActivity(SearchActivity.class);
    }
}
