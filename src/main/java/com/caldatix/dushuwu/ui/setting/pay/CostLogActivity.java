/*
 * Lists the account's spending records page by page. initView sets up the pull-to-load list and
 * its adapter, then requests page 1. Each load-more raises page and calls getData, which rebuilds
 * the signed request map, fetches on an I/O thread and appends the result on the main thread. The
 * page field is shared by onLoadMore, initMap and the error handler, which together keep it
 * pointing at the next page to request.
 */
package com.caldatix.dushuwu.ui.setting.pay;

import android.support.v4.util.ArrayMap;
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
import com.caldatix.dushuwu.bean.CostLogBean;
import com.caldatix.dushuwu.utils.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CostLogActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Holds the request parameters for the current page; initMap rebuilds it from scratch before
     * every request.
     */
    private Map cost;

    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private CommonRecycleViewAdapter<CostLogBean.CostLogItemBean> commonAdapter;
    /**
     * One-based page number; onLoadMore raises it before each later request.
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
        textToolbarTitle.setText("消费记录");
        recyclerView.setFooterViewText("loading");
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLinearLayout();
        recyclerView.setRefreshing(false);
        initRecyclerList();
        getData();
    }

    private void getData() {
        initMap();
        Observable<BaseRespose<CostLogBean>> observable =
                Api.getDefault().getCostlogList(cost).compose(RxSchedulers.<BaseRespose<CostLogBean>>io_main());
        mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose<CostLogBean>>(this, false) {
            @Override
            protected void _onNext(BaseRespose<CostLogBean> costLogBeanBaseRespose) {
                // Each page is appended and never replaces earlier rows, so the list grows as
                // pages load.
                List<CostLogBean.CostLogItemBean> costList = costLogBeanBaseRespose.getMessage().costList;
                commonAdapter.addAll(costList);
                // Stops the load-more indicator once the rows are added.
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
        commonAdapter = new CommonRecycleViewAdapter<CostLogBean.CostLogItemBean>(this, R.layout.cost_log_item) {
            @Override
            public void convert(ViewHolderHelper holderHelper, CostLogBean.CostLogItemBean item) {
                holderHelper.setText(R.id.textView_consume_name, "《" + item.getBookname() + "》");
                holderHelper.setText(R.id.textView_consume_count, item.getTitle());
                holderHelper.setText(R.id.textView_consume_money, "-" + item.getPrice());
                holderHelper.setText(R.id.textView_consume_money, "-" + item.getPrice());
                // addtime must be a numeric string, because Long.parseLong throws on anything
                // else.
                String timeYMDHM = TimeUtil.formatData(TimeUtil.dateFormatYMDHM, Long.parseLong(item.getAddtime()));
                // The year label is the first four characters of the formatted time plus 年, and
                // the date label is characters 5 to 10. The pattern must therefore put the year
                // first and produce at least 11 characters.
                holderHelper.setText(R.id.textView_consume_year, timeYMDHM.substring(0, 4) + "年");
                holderHelper.setText(R.id.textView_consume_date, timeYMDHM.substring(5, 11));
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }


    private void initMap() {
        cost = new ArrayMap();
        cost.put("version", "1.0.0");
        cost.put("ac", "costlog");
        cost.put("page", page);
        // sign is computed from the map after version, ac and page are in it, so it must stay the
        // last entry put.
        cost.put("sign", AppConstant.getFormRequest(cost));
        Logger.e(cost.toString());
    }


    @OnClick(R.id.toolbar)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void onRefresh() {
        // A refresh only stops the indicator; nothing is reloaded and page stays as it is.
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

}
