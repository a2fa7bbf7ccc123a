/*
 * Declares the three roles of the book detail screen: the Model turns a query map into an RxJava
 * Observable of the server response, the Presenter takes the same map and subscribes, and the View
 * receives the unwrapped results.
 */
package com.caldatix.dushuwu.ui.bookdetail.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.ChapterListBean;
import com.caldatix.dushuwu.bean.FeedBackListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface BookDetailContract {


    interface View {

        void getChapterList(List<ChapterListBean> list);

        void getBookDetail(BaseRespose respose);

        void feedbackList(List<FeedBackListBean.FeedlistBean> list);

    }

    interface Model {

        Observable<BaseRespose<List<ChapterListBean>>> getChapterList(Map<String, Object> map);

        /**
         * Unlike the other two calls, this one is typed as a raw BaseRespose, so the View gets the
         * whole response rather than an unwrapped list.
         */
        Observable<BaseRespose> getBookDetail(@QueryMap Map<String, Object> map);

        Observable<BaseRespose<FeedBackListBean>> feedbackList(Map<String, Object> map);

    }

    interface Presenter {

        void getChapterList(Map<String, Object> map);

        void getBookDetail(Map<String, Object> map);

        void feedbackList(Map<String, Object> map);
    }

}
