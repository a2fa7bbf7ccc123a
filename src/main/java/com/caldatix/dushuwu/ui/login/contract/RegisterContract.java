/*
 * Declares the registration contract. The model turns a parameter map into an Observable of
 * BaseRespose, the presenter takes the same map, and the view has no methods.
 */
package com.caldatix.dushuwu.ui.login.contract;

import com.app.niuyue.common.basebean.BaseRespose;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.Observable;

public interface RegisterContract {
    interface Model{


        Observable<BaseRespose> registerId(@QueryMap Map<String,Object> parms);
    }
    interface View{

    }
    interface Presenter{

        void registerId(Map<String, Object> parms);
    }
}
