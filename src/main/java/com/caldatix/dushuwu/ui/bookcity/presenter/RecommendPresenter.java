/*
 * Requests the recommendation list through the model and tracks the subscription in mRxManage.
 * Each successful response's getMessage() payload goes to the view's getRecommendList.
 */
package com.caldatix.dushuwu.ui.bookcity.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookcity.contract.RecommendContract;

import java.util.Map;

public class RecommendPresenter extends BasePresenter<RecommendContract.View, RecommendContract.Model>
        implements RecommendContract.Presenter {

    @Override
    public void getRecommendList(Map<String, Object> map) {
        mRxManage.add(mModel.getRecommendList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<NewRecommendBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<NewRecommendBean> recommendBeanBaseRespose) {
                // The view receives only the message payload. Errors take RxGetdataRxSubscriber's
                // default path, because _onError is not overridden here.
                mView.getRecommendList(recommendBeanBaseRespose.getMessage());
            }
        }));
    }
}
