/*
 * Wraps the recommendation request by handing the query map unchanged to
 * Api.getDefault().getRecommendList and composing the result with RxSchedulers.io_main. Unlike the
 * other two models, it also implements BaseModel.
 */
package com.caldatix.dushuwu.ui.bookcity.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookcity.contract.RecommendContract;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class RecommendModel implements RecommendContract.Model, BaseModel {
    @Override
    public Observable<BaseRespose<NewRecommendBean>> getRecommendList(@QueryMap Map<String, Object> map) {
        // Returns the composed Observable, which RecommendPresenter subscribes to.
        return Api.getDefault().getRecommendList(map)
                .compose(RxSchedulers.<BaseRespose<NewRecommendBean>>io_main());
    }
}
