/*
 * Declares the View, Model and Presenter roles for a category screen: the presenter takes request
 * parameter maps, the model returns RxJava Observables of BaseRespose-wrapped results, and the
 * view receives the book-category data.
 */
package com.caldatix.dushuwu.ui.bookcity.contract;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.BookcatListBean;
import com.caldatix.dushuwu.bean.CatListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ClassifyContract {
    interface View {
        void bookcatList(BookcatListBean data);

        /**
         * Only bookcatList has a failure callback; catList declares none.
         */
        void bookcatListFailed();

        void catList(List<CatListBean> data);
    }

    interface Model {
        Observable<BaseRespose<BookcatListBean>> bookcatList(Map<String, Object> map);

        Observable<BaseRespose<List<CatListBean>>> catList(Map<String, Object> map);
    }

    interface Presenter {
        void bookcatList(Map<String, Object> map);

        void catList(Map<String, Object> map);
    }
}
