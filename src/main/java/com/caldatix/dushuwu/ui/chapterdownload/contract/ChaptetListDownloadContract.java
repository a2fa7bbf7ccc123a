/*
 * Defines the three-way contract for the chapter list download screen. The presenter takes one
 * parameter map per request, and the model turns that same map into an Observable of a
 * BaseRespose. The view gets the result: the unwrapped catalog list, or the whole response for the
 * membership and batch cost calls.
 */
package com.caldatix.dushuwu.ui.chapterdownload.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface ChaptetListDownloadContract {
    interface View {
        /**
         * Receives the catalog list already taken out of its response, unlike the other two view
         * callbacks.
         */
        void getBookCatalog(List<BookReadBean> data);

        void getUserMember(BaseRespose<MemberBean> baseRespose);

        void batchcost(BaseRespose<String> baseRespose);
    }

    interface Model {
        Observable<BaseRespose<List<BookReadBean>>> getBookCatalog(Map<String, Object> stringObjectMap);

        Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> stringObjectMap);

        Observable<BaseRespose<String>> batchcost(@QueryMap Map<String, Object> stringObjectMap);
    }

    interface Presenter {
        void getBookCatalog(Map<String, Object> stringObjectMap);

        void getUserMember(Map<String, Object> stringObjectMap);

        void batchcost(Map<String, Object> stringObjectMap);


    }
}
