/*
 * Supplies the reading screen's network calls: each method passes the caller's parameter map
 * straight to the matching Api.getDefault() request. It then composes the shared RxSchedulers
 * io_main transformer onto that request and returns the Observable unsubscribed for the presenter.
 */
package com.caldatix.dushuwu.ui.readingbook.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.readingbook.contract.ReadingBookContract;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class ReadingBookModel implements ReadingBookContract.Model, BaseModel {

    @Override
    public Observable<BaseRespose> getStory(Map<String, Object> param) {
        return Api.getDefault().getStory(param)
                .compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<List<BookReadBean>>> getBookCatalog(Map<String, Object> param) {
        return Api.getDefault().getBookCatalog(param)
                .compose(RxSchedulers.<BaseRespose<List<BookReadBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> param) {
        return Api.getDefault().getUserMember(param)
                .compose(RxSchedulers.<BaseRespose<MemberBean>>io_main());
    }
}
