/*
 * Presenter for the chapter download screen. Each call asks mModel for an Observable and
 * subscribes with an RxGetdataRxSubscriber built on mContext; its _onNext passes the result to
 * mView. Every subscription is added to mRxManage from BasePresenter, so mModel, mView, mContext
 * and mRxManage must be set before any of these methods runs.
 */
package com.caldatix.dushuwu.ui.chapterdownload.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.chapterdownload.contract.ChaptetListDownloadContract;

import java.util.List;
import java.util.Map;

public class ChaptetListDownloadPresenter extends BasePresenter<ChaptetListDownloadContract.View, ChaptetListDownloadContract.Model> implements ChaptetListDownloadContract.Presenter {
    @Override
    public void getBookCatalog(Map<String, Object> stringObjectMap) {
        // The catalog request is the only one built with the flag set to true; the membership and
        // cost requests pass false.
        mRxManage.add(mModel.getBookCatalog(stringObjectMap).subscribe(new RxGetdataRxSubscriber<BaseRespose<List<BookReadBean>>>(mContext,true) {
            @Override
            protected void _onNext(BaseRespose<List<BookReadBean>> listBaseRespose) {
                // For this endpoint getMessage() holds the catalog list itself, so the view gets a
                // List<BookReadBean> rather than the response object.
                mView.getBookCatalog(listBaseRespose.getMessage());
            }
        }));
    }
    @Override
    public void getUserMember(Map<String, Object> stringObjectMap) {
        // Membership and batch cost hand the whole BaseRespose to the view, which must read the
        // status and payload itself.
        mRxManage.add(mModel.getUserMember(stringObjectMap).subscribe(new RxGetdataRxSubscriber<BaseRespose<MemberBean>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<MemberBean> baseRespose) {
                mView.getUserMember(baseRespose);
            }
        }));
    }

    @Override
    public void batchcost(Map<String, Object> stringObjectMap) {
        mRxManage.add(mModel.batchcost(stringObjectMap).subscribe(new RxGetdataRxSubscriber<BaseRespose<String>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<String> baseRespose) {
                mView.batchcost(baseRespose);
            }
        }));
    }

}
