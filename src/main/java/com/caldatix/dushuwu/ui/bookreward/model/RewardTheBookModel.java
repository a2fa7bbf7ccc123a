/*
 * Implements the reward model by passing each parameter map unchanged to the matching call on
 * Api.getDefault(). It returns the resulting Observable after applying the shared
 * RxSchedulers.io_main transformer. Nothing is subscribed here; subscribing is left to the caller,
 * such as the presenter.
 */
package com.caldatix.dushuwu.ui.bookreward.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.PresenListBean;
import com.caldatix.dushuwu.ui.bookreward.contract.RewardTheBookContract;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class RewardTheBookModel implements RewardTheBookContract.Model, BaseModel {
    @Override
    public Observable<BaseRespose> present(@QueryMap Map<String, Object> map) {
        // The explicit type argument makes the transformer's type match the response type this
        // method returns.
        return Api.getDefault().present(map).compose(RxSchedulers.<BaseRespose>io_main());
    }

    @Override
    public Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> map) {
        return Api.getDefault().getUserMember(map).compose(RxSchedulers.<BaseRespose<MemberBean>>io_main());
    }

    @Override
    public Observable<BaseRespose<PresenListBean>> presentList(@QueryMap Map<String, Object> map) {
        return Api.getDefault().presentList(map).compose(RxSchedulers.<BaseRespose<PresenListBean>>io_main());
    }
}
