/*
 * Implements the contract's Model by forwarding each query map to the matching call on
 * Api.getDefault() and composing RxSchedulers.io_main() onto the result, so every method hands
 * back an Observable with its schedulers already chosen and leaves subscribing to the Presenter.
 */
package com.caldatix.dushuwu.ui.bookdetail.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.ChapterListBean;
import com.caldatix.dushuwu.bean.FeedBackListBean;
import com.caldatix.dushuwu.ui.bookdetail.contract.BookDetailContract;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class BookDetailModel implements BookDetailContract.Model, BaseModel {

    @Override
    public Observable<BaseRespose> getBookDetail(@QueryMap Map<String, Object> map) {
        // Nothing is sent from here; the Retrofit call only runs once BookDetailPresenter
        // subscribes.
        return Api.getDefault().getBookDetail(map).compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<List<ChapterListBean>>> getChapterList(@QueryMap Map<String, Object> map) {
        return Api.getDefault().getChapterList(map).compose(RxSchedulers.<BaseRespose<List<ChapterListBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose<FeedBackListBean>> feedbackList(Map<String, Object> map) {
        return Api.getDefault().feedbackList(map).compose(RxSchedulers.<BaseRespose<FeedBackListBean>>io_main());
    }

}
