/*
 * Ties the reading screen's three layers together. The Presenter receives request parameter maps,
 * asks the Model for Observables of server responses, and hands each result to the matching View
 * method. getStory carries currentChapter alongside the request so the View learns which chapter a
 * response is for. verificationMember is the View's path when the membership query fails.
 */
package com.caldatix.dushuwu.ui.readingbook.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface ReadingBookContract {
    interface Model {
        Observable<BaseRespose> getStory(Map<String, Object> param);

        Observable<BaseRespose<List<BookReadBean>>> getBookCatalog(Map<String, Object> param);
        //查询用户会员情况
        Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> param);
    }

    interface View {
        void getStory(BaseRespose data, int currentChapter);

        //获取book_catalog
        void getBookCatalog(List<BookReadBean> data);

        //查询用户会员情况
        void getUserMember(BaseRespose<MemberBean> data);

        //无数据描述权限
        void verificationMember();

    }

    interface Presenter {
        void getStory(Map<String, Object> param, int currentChapter);

        void getBookCatalog(Map<String, Object> param);

        void getUserMember(Map<String, Object> param);
    }
}
