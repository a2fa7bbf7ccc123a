/*
 * Fetches the category list and a category's book list by passing the caller's query map unchanged
 * to Api.getDefault() and composing each returned Observable with the shared RxSchedulers.io_main
 * transformer.
 */
package com.caldatix.dushuwu.ui.bookcity.model;

import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.bean.BookcatListBean;
import com.caldatix.dushuwu.bean.CatListBean;
import com.caldatix.dushuwu.ui.bookcity.contract.ClassifyContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ClassifyModel implements ClassifyContract.Model{
    @Override
    public Observable<BaseRespose<List<CatListBean>>> catList(Map<String, Object> map) {
        // The map is not checked or filled in here, so the caller supplies every query parameter
        // the request needs.
        return Api.getDefault().catList(map).compose(RxSchedulers.<BaseRespose<List<CatListBean>>>io_main());
    }

    @Override
    public Observable<BaseRespose<BookcatListBean>> bookcatList(Map<String, Object> map) {
        return Api.getDefault().bookcatList(map).compose(RxSchedulers.<BaseRespose<BookcatListBean>>io_main());
    }
}
