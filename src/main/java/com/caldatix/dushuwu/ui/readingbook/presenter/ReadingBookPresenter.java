/*
 * Turns the reading screen's three requests into View callbacks. Each method subscribes to the
 * Model's Observable, keeps the subscription in mRxManage, and forwards a successful response to
 * the View method of the same name. The methods differ in how they treat errors. getStory passes
 * an error to the default handling only while the network is connected, getBookCatalog leaves it
 * wholly to the default handling, and getUserMember replaces it with verificationMember.
 */
package com.caldatix.dushuwu.ui.readingbook.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.commonutils.NetWorkUtils;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.readingbook.contract.ReadingBookContract;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadingBookPresenter extends BasePresenter<ReadingBookContract.View, ReadingBookContract.Model> implements ReadingBookContract.Presenter {

    @Override
    public void getStory(Map<String, Object> param, final int currentChapter) {
        // Scheduling is set again here on top of the Model's transformer, so the response is
        // delivered on the Android main thread where the View is touched.
        mRxManage.add(mModel.getStory(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        //仅在网络已连接时交给默认错误处理
                        if (NetWorkUtils.isNetConnected(SampleApplicationLike.getInstance().getApplication().getApplicationContext())) {
                            super.onError(e);
                        }
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.getStory(baseRespose, currentChapter);
                    }

                })
        );
    }

    /**
     * 获取book_catalog
     *
     * @param param
     */
    @Override
    public void getBookCatalog(Map<String, Object> param) {
        mRxManage.add(mModel.getBookCatalog(param)
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<BookReadBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<BookReadBean>> listBaseRespose) {
                        // The catalog list is carried in the response's message field, typed by
                        // the BaseRespose generic.
                        mView.getBookCatalog(listBaseRespose.getMessage());
                    }
                })
        );
    }

    /**
     * 查询用户会员情况
     *
     * @param param
     */
    @Override
    public void getUserMember(Map<String, Object> param) {
        mRxManage.add(mModel.getUserMember(param)
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<MemberBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<MemberBean> data) {
                        mView.getUserMember(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super is not called, so any error ends in verificationMember instead of
                        // the default handling.
                        mView.verificationMember();
                    }

                })
        );
    }
}
