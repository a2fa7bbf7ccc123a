/*
 * Model side of the chapter download contract. Each method passes the caller's parameter map to
 * the call of the same name on Api.getDefault(). It then returns that Observable with
 * RxSchedulers.io_main() applied and no other change, and the presenter subscribes to what is
 * returned.
 */
package com.caldatix.dushuwu.ui.chapterdownload.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.chapterdownload.contract.ChaptetListDownloadContract;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class ChaptetListDownloadModel implements ChaptetListDownloadContract.Model,BaseModel {
    @Override
    public Observable<BaseRespose<List<BookReadBean>>> getBookCatalog(Map<String, Object> stringObjectMap) {
        // All three methods apply the same io_main transformer. The presenter subscribes without
        // any scheduling of its own, so any thread handling the view callbacks depend on comes
        // from this step.
        return Api.getDefault()
                .getBookCatalog(stringObjectMap)
                .compose(RxSchedulers.<BaseRespose<List<BookReadBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> stringObjectMap) {
        return Api.getDefault()
                .getUserMember(stringObjectMap)
                .compose(RxSchedulers.<BaseRespose<MemberBean>>io_main());
    }
    @Override
    public Observable<BaseRespose<String>> batchcost(@QueryMap Map<String, Object> stringObjectMap) {
        return Api.getDefault()
                .batchcost(stringObjectMap)
                .compose(RxSchedulers.<BaseRespose<String>>io_main());
    }
}
