/*
 * Passes the registration parameters to the model's registerId observable and subscribes with an
 * RxGetdataRxSubscriber. The subscription is added to mRxManage, the manager inherited from
 * BasePresenter, and the success handler does not pass the response on to the view.
 */
package com.caldatix.dushuwu.ui.login.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.ui.login.contract.RegisterContract;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterContract.View,RegisterContract.Model> implements RegisterContract.Presenter{

    @Override
    public void registerId(Map<String, Object> params) {
        mRxManage.add(mModel.registerId(params).subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose registerRespose) {

            }
        }));
    }
}
