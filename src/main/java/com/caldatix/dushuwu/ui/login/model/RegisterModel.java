/*
 * Fills the model side of the contract. It passes the parameter map unchanged to Api's registerId
 * and composes the result with RxSchedulers.io_main, the same chain RegisterActivity builds inline
 * for its sign-up request.
 */
package com.caldatix.dushuwu.ui.login.model;

import com.app.niuyue.common.base.BaseModel;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.ui.login.contract.RegisterContract;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model,BaseModel{
    @Override
    public Observable<BaseRespose> registerId(@QueryMap Map<String, Object> params) {
        return Api.getDefault().registerId(params).compose(RxSchedulers.<BaseRespose>io_main());
    }
}
