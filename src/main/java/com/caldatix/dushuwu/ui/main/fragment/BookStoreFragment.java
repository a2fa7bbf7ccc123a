/*
 * Book store page: a tab strip over a view pager whose three child pages are the recommend, rank
 * and classify fragments, plus a toolbar button that opens SearchActivity. initView fills the two
 * parallel lists, then hands them to BookStoreAdapter and links the tabs to the pager.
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
import com.caldatix.dushuwu.ui.bookcity.fragment.ClassifyFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.NewRecommendFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.rank.RanFragment;
import com.caldatix.dushuwu.ui.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseFragment{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager_book_store)
    ViewPager viewPagerBookStore;
    @Bind(R.id.btn_toolbar_search)
    ImageButton btnToolbarSearch;
    /**
     * Parallel with titlesList: the title at index i belongs to the fragment at index i.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titlesList=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_book_recommend;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Must run before the adapter is built, since the adapter is given these lists. The lists
        // are only appended to, so each call adds three more entries.
        initTitles();
        // The child fragment manager is used because the pages are nested inside this fragment.
        BookStoreAdapter adapter=new BookStoreAdapter(getChildFragmentManager(), fragments, titlesList);
        viewPagerBookStore.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPagerBookStore);//必须设置才能在tablayout绑定数据
        // Scrollable mode lets the tabs scroll sideways instead of being squeezed to fit the
        // width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Titles and fragments are added in the same order to keep the two lists aligned.
     */
    private void initTitles() {
        titlesList.add("推荐");
        titlesList.add("排行");
        titlesList.add("书库");
        fragments.add(new NewRecommendFragment());
        fragments.add(new RanFragment());
        fragments.add(new ClassifyFragment());
    }

    @OnClick(R.id.btn_toolbar_search)
    public void onViewClicked() {
        // Uses BaseFragment's startActivity(Class) to open the search screen.
        startActivity(SearchActivity.class);
    }

}
