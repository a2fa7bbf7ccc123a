/*
 * Declares the View, Model and Presenter roles for one request, industriesDo, which turns a
 * parameter map into a BaseRespose-wrapped BookContentBean for the view.
 */
package com.caldatix.dushuwu.ui.bookcity.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.BookContentBean;

import java.util.Map;

import rx.Observable;

public interface RankContract {
    interface View {
        void industriesDo(BookContentBean data);
    }

    interface Model {
        Observable<BaseRespose<BookContentBean>> industriesDo(Map<String, Object> map);
    }

    interface Presenter {
        void industriesDo(Map<String, Object> map);
    }
}
