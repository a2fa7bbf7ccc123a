package com.caldatix.dushuwu.ui.setting.pay;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.api.ApiConstants;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.MemberBean;
import com.orhanobut.logger.Logger;

import java.util.Map;

import rx.Subscriber;

/**
 * Recharge screen. Shows the balance and VIP level of the "member" extra (absent when the member
 * data had not loaded yet), creates an order for the chosen amount (ac=order), posts it to
 * /order.html and shows the payment page that comes back in WeixinPayActivity. It also leads to
 * the recharge orders and the spending records.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup rgMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        MemberBean member = (MemberBean) getIntent().getSerializableExtra("member");
        if (member != null) {
            ((TextView) findViewById(R.id.tv_pay_gold)).setText(member.getGold() + " 书币");
            ((TextView) findViewById(R.id.tv_pay_rank)).setText(
                    Integer.parseInt(member.getRank()) < 0 ? "非会员" : "VIP等级：" + member.getRank() + " 级");
        }
        rgMoney = (RadioGroup) findViewById(R.id.rg_pay_money);
        findViewById(R.id.toolbar).setOnClickListener(this);
        findViewById(R.id.btn_pay_weixin).setOnClickListener(this);
        findViewById(R.id.ll_pay_log).setOnClickListener(this);
        findViewById(R.id.ll_cost_log).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.btn_pay_weixin:
                // Each amount button carries its amount in yuan as its tag.
                getOrderId((String) findViewById(rgMoney.getCheckedRadioButtonId()).getTag());
                break;
            case R.id.ll_pay_log:
                startActivity(PayLogActivity.class);
                break;
            case R.id.ll_cost_log:
                startActivity(CostLogActivity.class);
                break;
        }
    }

    /**
     * Creates the recharge order; the reply's message is the order id.
     */
    private void getOrderId(final String money) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", "1.0.0");
        params.put("ac", "order");
        params.put("money", money);
        params.put("sign", AppConstant.getFormRequest(params));
        Logger.e(params.toString());
        mRxManager.add(Api.getDefault().getOrderID(params).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        weixinPay(String.valueOf(baseRespose.getMessage()), money);
                    }
                }));
    }

    /**
     * Posts the order to /order.html. The reply is the payment page itself, which WeixinPayActivity
     * loads as a data: URL from its "weixinurl" extra.
     */
    private void weixinPay(String orderId, String money) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", "1.0.0");
        params.put("orderid", orderId);
        params.put("money", money);
        params.put("return_url", ApiConstants.RETURN_URL);
        params.put("notify_url", ApiConstants.NOTIFY_URL);
        params.put("sign", AppConstant.getFormRequest(params));
        mRxManager.add(Api.getDefault().WeixinPay(params).compose(RxSchedulers.<String>io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUitl.showShort(mContext, "支付页面加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(String page) {
                        Intent intent = new Intent(mContext, WeixinPayActivity.class);
                        intent.putExtra("weixinurl", "data:text/html;charset=utf-8;base64,"
                                + Base64.encodeToString(page.getBytes(), Base64.NO_WRAP));
                        startActivity(intent);
                    }
                }));
    }
}
