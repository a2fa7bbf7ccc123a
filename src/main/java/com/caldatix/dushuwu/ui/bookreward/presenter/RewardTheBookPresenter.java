/*
 * Connects the reward model to its view. Each method asks the model for an Observable and
 * subscribes with an RxGetdataRxSubscriber that forwards the response to the matching View
 * callback. The subscription is then added to mRxManage. mModel, mView, mContext and mRxManage
 * come from BasePresenter, so the model and view must be attached before any method here is
 * called.
 */
package com.caldatix.dushuwu.ui.bookreward.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.PresenListBean;
import com.caldatix.dushuwu.ui.bookreward.contract.RewardTheBookContract;

import java.util.Map;

public class RewardTheBookPresenter extends BasePresenter<RewardTheBookContract.View, RewardTheBookContract.Model>
        implements RewardTheBookContract.Presenter {

    @Override
    public void present(Map<String, Object> map) {
        mRxManage.add(mModel.present(map).subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose bean) {
                mView.present(bean);
            }
        }));
    }

    @Override
    public void getUserMember(Map<String, Object> map) {
        mRxManage.add(mModel.getUserMember(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<MemberBean>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<MemberBean> respose) {
                mView.getUserMember(respose);
            }
        }));
    }

    @Override
    public void presentList(Map<String, Object> map) {
        // presentList is the one call that passes true as the subscriber's second argument; the
        // other two pass false.
        mRxManage.add(mModel.presentList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<PresenListBean>>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose<PresenListBean> respose) {
                mView.presentList(respose);
            }
        }));
    }
}
