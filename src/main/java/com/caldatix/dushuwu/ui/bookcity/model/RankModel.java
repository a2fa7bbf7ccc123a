/*
 * Builds the ranking request by forwarding the query map to Api.getDefault().industriesDo and
 * applying the io_main transformer, then returns the Observable for RankPresenter to subscribe to.
 */
package com.caldatix.dushuwu.ui.bookcity.model;

import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.BookContentBean;
import com.caldatix.dushuwu.ui.bookcity.contract.RankContract;

import java.util.Map;

import rx.Observable;

public class RankModel implements RankContract.Model {

    @Override
    public Observable<BaseRespose<BookContentBean>> industriesDo(Map<String, Object> map) {
        return Api.getDefault().industriesDo(map)
                .compose(RxSchedulers.<BaseRespose<BookContentBean>>io_main());
    }

}
