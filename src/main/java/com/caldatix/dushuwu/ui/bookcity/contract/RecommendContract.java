/*
 * Declares the View, Model and Presenter roles for loading a NewRecommendBean from a parameter
 * map.
 */
package com.caldatix.dushuwu.ui.bookcity.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.NewRecommendBean;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface RecommendContract {
    interface View {
        void getRecommendList(NewRecommendBean data);
    }

    interface Model {
        Observable<BaseRespose<NewRecommendBean>> getRecommendList(
            @QueryMap Map<String, Object> map);
    }

    interface Presenter {
        void getRecommendList(Map<String, Object> map);
    }
}
