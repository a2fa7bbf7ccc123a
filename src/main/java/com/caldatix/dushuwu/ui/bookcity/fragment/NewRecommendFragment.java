/*
 * Shows the recommendation page, first from a cached response and then from the network. initData,
 * run from onActivityCreated, parses any JSON stored under RECOMMEND_HISTORY and draws it, then
 * sends a fresh request. Pull-to-refresh sends the same request again. The presenter's reply in
 * getRecommendList stops the refresh spinner, stores up to five hot books as the default shelf and
 * rebuilds the list.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.common.commonutils.JsonUtils;
import com.google.gson.Gson;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookcity.adapter.DemoAdapter;
import com.caldatix.dushuwu.ui.bookcity.contract.RecommendContract;
import com.caldatix.dushuwu.ui.bookcity.model.RecommendModel;
import com.caldatix.dushuwu.ui.bookcity.presenter.RecommendPresenter;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewRecommendFragment extends BaseFragment <RecommendPresenter, RecommendModel>
        implements RecommendContract.View {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_recommend;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, mActivity);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {

        // A missing or empty cache entry skips straight to the network request; if parsing yields
        // null, nothing is drawn from the cache.
        String history = SharedPreferencesUtil.getInstance().getString("RECOMMEND_HISTORY");
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            NewRecommendBean bean = gson.fromJson(history, NewRecommendBean.class);
            if (bean != null) {
                initRecyclerView(bean);
            }
        }
        // The network request is sent whether or not the cache was shown, so cached content is
        // always followed by a fresh reply.
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, Object> recommendMap = new ArrayMap<>();
        recommendMap.put( "version", "1.0.0");
        recommendMap.put( "ac", "index");
        // sign is put in after version and ac, so getFormRequest is given a map that already holds
        // both.
        recommendMap.put("sign", AppConstant.getFormRequest(recommendMap));
        Logger.e(recommendMap.toString());
        mPresenter.getRecommendList(recommendMap);
    }

    @Override
    public void getRecommendList(NewRecommendBean data) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The default shelf is saved before drawing, on every successful reply, including those
        // from a refresh.
        initBookShif(data.getAppIndexHotList());
        initRecyclerView(data);
    }

    // Saves up to the first five hot books as the default shelf
    private void initBookShif(List<NewRecommendBean.BookBean> appIndexHotList) {
        List<NewRecommendBean.BookBean> defaultBookShif = new ArrayList<>();
        // Math.min keeps the loop in range: with 3 hot books all 3 are saved, and with 12 only the
        // first 5 are.
        int count = Math.min(5, appIndexHotList.size());
        for (int i = 0; i < count; i++) {
            defaultBookShif.add(appIndexHotList.get(i));
        }
        // The selected books are saved as one JSON string under default_book.
        SharedPreferencesUtil.getInstance().putString("default_book", JsonUtils.toJson(defaultBookShif));
    }


    private void initRecyclerView(NewRecommendBean data) {
        // A new layout manager and DemoAdapter are set on each call, so the cached data and each
        // network reply rebuild the whole list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new DemoAdapter(mActivity, data));
    }
}
