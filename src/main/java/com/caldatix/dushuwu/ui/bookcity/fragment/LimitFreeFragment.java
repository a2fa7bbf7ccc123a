/*
 * Fills two lists on the limited-free page with fixed sample rows once the view has been created.
 * onViewCreated finds each NoScrollListview inside an included layout through the host activity,
 * builds 17 sample items for each list and passes them to a CommonAdapter through setDatas. The
 * two data lists are kept in fields so onDestroyView can clear them.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.common.commonwidget.NoScrollListview;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.ui.bookcity.bean.BookVerticaSortBean;
import com.caldatix.dushuwu.ui.bookcity.fragment.adapter.BookListItem;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class LimitFreeFragment extends BaseFragment{
    private RecyclerView limitRecyclerView;
    /**
     * Sample rows for the head list, created in initLimitHeadList.
     */
    private List<BookVerticaSortBean> mDatas;
    private NoScrollListview limitListView;
    private NoScrollListview limitBookListView;
    /**
     * Sample rows for the book list, created in initBookList.
     */
    private List<BookListItem> mDatas1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_limitfree;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, mActivity);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLimitHeadRecycler();
        initLimitHeadList();
        initBookList();

    }

    private void initBookList() {
        // The lookup goes through the activity's view tree in two steps, first limit_book_list and
        // then the listview inside it, because limit_list_head contains a view with the same
        // listview id.
        limitBookListView = mActivity.findViewById(R.id.limit_book_list).findViewById(R.id.listview);
        mDatas1 = new ArrayList<>();
        // Seventeen items, with i running from 0 to 16 and appended to the last text of each item.
        for (int i = 0; i < 17; i++) {
            BookListItem bean = new BookListItem(R.mipmap.image1, "大主宰", "天蚕土豆", "先帝老司机：女总裁的修仙保镖" + i);
            mDatas1.add(bean);
        }

        CommonAdapter commonAdapter = new CommonAdapter(mActivity, R.layout.layout_book_list_item) {
            @Override
            public void convert(ViewHolder holder, Object o, int position, View convertView) {

            }
        };
        limitBookListView.setAdapter(commonAdapter);
        commonAdapter.setDatas(mDatas1);

    }

    private void initLimitHeadList() {
        // Scoped to limit_list_head so this finds its own listview and not the one under
        // limit_book_list.
        limitListView = mActivity.findViewById(R.id.limit_list_head).findViewById(R.id.listview);
        mDatas = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            BookVerticaSortBean bean = new BookVerticaSortBean("社会" + i, "先帝老司机：女总裁的修仙保镖" + i);
            mDatas.add(bean);
        }
        CommonAdapter<BookVerticaSortBean> commonAdapter = new CommonAdapter<BookVerticaSortBean>(mActivity, R.layout.layout_shelf_vertical_sort_item) {
            @Override
            public void convert(ViewHolder holder, BookVerticaSortBean bean, int position, View convertView) {
            }
        };
        limitListView.setAdapter(commonAdapter);
        commonAdapter.setDatas(mDatas);
    }

    private void initLimitHeadRecycler() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both lists are created in onViewCreated, so they exist here; the next onViewCreated
        // replaces them with new lists.
        mDatas.clear();
        mDatas1.clear();
    }
}
