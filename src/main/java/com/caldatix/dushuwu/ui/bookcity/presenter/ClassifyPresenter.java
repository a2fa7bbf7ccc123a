/*
 * Connects the classify view to its model. Each call subscribes to a model Observable, registers
 * the subscription in mRxManage, and passes the response's getMessage() payload to the matching
 * view method. mModel, mView and mContext come from BasePresenter and must be set before either
 * call.
 */
package com.caldatix.dushuwu.ui.bookcity.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.BookcatListBean;
import com.caldatix.dushuwu.bean.CatListBean;
import com.caldatix.dushuwu.ui.bookcity.contract.ClassifyContract;

import java.util.List;
import java.util.Map;

public class ClassifyPresenter extends BasePresenter<ClassifyContract.View, ClassifyContract.Model> implements ClassifyContract.Presenter{
    @Override
    public void catList(Map<String, Object> map) {
        // There is no _onError override here, so a failed category request falls to
        // RxGetdataRxSubscriber's default handling and the view gets no failure callback.
        mRxManage.add(mModel.catList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<List<CatListBean>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<CatListBean>> listBaseRespose) {
                mView.catList(listBaseRespose.getMessage());
            }
        }));
    }

    @Override
    public void bookcatList(Map<String, Object> map) {
        mRxManage.add(mModel.bookcatList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<BookcatListBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<BookcatListBean> bookcatListBeanBaseRespose) {
                mView.bookcatList(bookcatListBeanBaseRespose.getMessage());
            }

            @Override
            public void _onError(String message) {
                mView.bookcatListFailed();
            }
        }));
    }
}
