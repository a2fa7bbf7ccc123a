/*
 * Lists recharge orders page by page. initView prepares the list and loads page 1, and onLoadMore
 * raises the page and loads again. getData signs the request that initMap builds, runs it on an
 * I/O thread and appends the orders on the main thread. Each row shows the order id and the coins
 * added, and for paid orders also the amount of money, with the time formatted from addtime.
 */
package com.caldatix.dushuwu.ui.setting.pay;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.PullLoadMoreRecyclerView;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.PayLogBean;
import com.caldatix.dushuwu.utils.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PayLogActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    private Map pay;

    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private CommonRecycleViewAdapter<PayLogBean.PayLogItemBean> commonAdapter;
    private List<PayLogBean.PayLogItemBean> totleList;
    /**
     * Page to request, starting at 1; onLoadMore raises it before each later request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_log;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        textToolbarTitle.setText("充值订单查询");
        recyclerView.setFooterViewText("loading");
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLinearLayout();
        recyclerView.setRefreshing(false);
        initRecyclerList();
        getData();
    }

    private void getData() {
        initMap();
        Observable<BaseRespose<PayLogBean>> observable =
                Api.getDefault().getPayLogList(pay).compose(RxSchedulers.<BaseRespose<PayLogBean>>io_main());
        mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose<PayLogBean>>(this, false) {
            @Override
            protected void _onNext(BaseRespose<PayLogBean> listBaseRespose) {
                List<PayLogBean.PayLogItemBean> payLog = listBaseRespose.getMessage().paylogList;

                // totle must parse as an int, because Integer.parseInt throws
                // NumberFormatException before the rows below are added.
                int totle = Integer.parseInt(listBaseRespose.getMessage().totle);
                int page = listBaseRespose.getMessage().page;
                // Rows are appended after those that earlier pages added.
                commonAdapter.addAll(payLog);
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void _onError(String message) {
                // The failed page is asked for again by the next load-more.
                page--;
                recyclerView.setPullLoadMoreCompleted();
            }
        }));

    }

    private void initRecyclerList() {
        commonAdapter = new CommonRecycleViewAdapter<PayLogBean.PayLogItemBean>(this, R.layout.pay_log_item) {
            @Override
            public void convert(ViewHolderHelper holderHelper, PayLogBean.PayLogItemBean item) {
                holderHelper.setText(R.id.order_id, item.getOrderid());
                // gift must be an integer string. A row with gift above zero, for example 5, shows
                // +5 书币 and hides the money text; otherwise the gold count and the money are
                // shown.
                if (Integer.parseInt(item.getGift()) > 0) {
                    holderHelper.setText(R.id.add_shubi, "+" + item.getGift() + " 书币");
                    // INVISIBLE rather than GONE keeps the space the money text takes, so the row
                    // layout does not shift.
                    holderHelper.getView(R.id.money_text_view).setVisibility(View.INVISIBLE);
                } else {
                    holderHelper.setText(R.id.add_shubi, "+" + item.getGold() + " 书币");
                    holderHelper.setText(R.id.money_text_view, "+" + item.getMoney() + "元");
                    // The money text is made visible again because a recycled row may come from a
                    // gift order that hid it.
                    holderHelper.getView(R.id.money_text_view).setVisibility(View.VISIBLE);
                }
                String timeYMDHM = TimeUtil.formatData(TimeUtil.dateFormatYMDHM, Long.parseLong(item.getAddtime()));
                // The whole formatted time goes into one label here, unlike the split year and
                // date labels of the spending log.
                holderHelper.setText(R.id.textView_consume_count, timeYMDHM);
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }


    private void initMap() {
        pay = new ArrayMap();
        pay.put("version", "1.0.0");
        pay.put("ac", "paylog");
        pay.put("page", page);
        // sign covers the map as it has been filled so far, so it is put after version, ac and
        // page.
        pay.put("sign", AppConstant.getFormRequest(pay));
        Logger.e(pay.toString());
    }


    @OnClick(R.id.toolbar)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads nothing; it only ends the indicator and leaves page unchanged.
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

}
