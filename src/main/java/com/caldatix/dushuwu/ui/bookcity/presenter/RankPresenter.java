/*
 * Loads ranking data. industriesDo subscribes to the model's Observable, adds the subscription to
 * mRxManage, and on success passes the response's getMessage() payload to the view's industriesDo.
 * No _onError override is given, so failures go to the subscriber's default handling.
 */
package com.caldatix.dushuwu.ui.bookcity.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.BookContentBean;
import com.caldatix.dushuwu.ui.bookcity.contract.RankContract;

import java.util.Map;

public class RankPresenter extends BasePresenter<RankContract.View, RankContract.Model>
        implements RankContract.Presenter {
    @Override
    public void industriesDo(Map<String, Object> map) {
        mRxManage.add(mModel.industriesDo(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<BookContentBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<BookContentBean> bookContentBeanBaseRespose) {
                mView.industriesDo(bookContentBeanBaseRespose.getMessage());
            }
        }));
    }
}
