/*
 * Declares the view, model and presenter roles for the book reward screen, each offering the same
 * three operations: present, getUserMember and presentList. Presenter methods take request
 * parameter maps, Model methods return Observables of responses, and View methods receive those
 * responses.
 */
package com.caldatix.dushuwu.ui.bookreward.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.PresenListBean;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface RewardTheBookContract {
    interface View {
        /**
         * Receives an untyped BaseRespose, unlike the two typed callbacks below.
         */
        void present(BaseRespose baseRespose);
        void getUserMember(BaseRespose<MemberBean> respose);
        void presentList(BaseRespose<PresenListBean> respose);
    }

    interface Model {
        Observable<BaseRespose> present(@QueryMap Map<String, Object> map);
        Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> map);
        Observable<BaseRespose<PresenListBean>> presentList(@QueryMap Map<String, Object> map);
    }

    interface Presenter{
        void present(Map<String, Object> map);
        void getUserMember(Map<String, Object> map);
        void presentList(Map<String, Object> map);
    }
}
