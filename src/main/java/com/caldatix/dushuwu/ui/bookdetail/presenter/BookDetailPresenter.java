/*
 * Connects Model and View for book detail. Each method subscribes to the Model's Observable with
 * an RxGetdataRxSubscriber and registers the subscription with mRxManage. Its _onNext hands the
 * payload to the matching View method. mModel, mView, mContext and mRxManage are inherited from
 * BasePresenter and are used here without checks, so setVM has to have run first.
 */
package com.caldatix.dushuwu.ui.bookdetail.presenter;

import com.app.niuyue.common.base.BasePresenter;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.caldatix.dushuwu.bean.ChapterListBean;
import com.caldatix.dushuwu.bean.FeedBackListBean;
import com.caldatix.dushuwu.ui.bookdetail.contract.BookDetailContract;

import java.util.List;
import java.util.Map;

public class BookDetailPresenter extends BasePresenter<BookDetailContract.View, BookDetailContract.Model>
        implements BookDetailContract.Presenter {

    @Override
    public void getBookDetail(Map<String, Object> map) {
        // Only the book detail call passes true as the subscriber's second argument; both list
        // calls pass false. The View gets the response as is.
        mRxManage.add(mModel.getBookDetail(map).subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.getBookDetail(baseRespose);
            }
        }));
    }

    @Override
    public void getChapterList(Map<String, Object> map) {
        mRxManage.add(mModel.getChapterList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<List<ChapterListBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<ChapterListBean>> listBaseRespose) {
                // For chapters, getMessage already holds the list, so it goes to the View
                // unchanged.
                mView.getChapterList(listBaseRespose.getMessage());
            }
        }));
    }

    @Override
    public void feedbackList(Map<String, Object> map) {
        mRxManage.add(mModel.feedbackList(map).subscribe(new RxGetdataRxSubscriber<BaseRespose<FeedBackListBean>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<FeedBackListBean> feedBackListBeanBaseRespose) {
                // Unwraps two levels: the message is a FeedBackListBean, and only its feedlist
                // reaches the View.
                mView.feedbackList(feedBackListBeanBaseRespose.getMessage().getFeedlist());
            }
        }));
    }
}
