package com.app.niuyue.common.base;

import android.content.Context;

import com.app.niuyue.common.baserx.RxManager;

/**
 * Base of every presenter. The screen hands over its view, model and context through setVM; each
 * request's subscription goes into mRxManage, which onDestroy clears.
 */
public abstract class BasePresenter<T, E> {
    protected Context mContext;
    protected E mModel;
    protected T mView;
    protected RxManager mRxManage = new RxManager();

    public void setVM(T v, E m, Context context) {
        this.mView = v;
        this.mModel = m;
        this.mContext = context;
        this.onStart();
    }

    /**
     * Called at the end of setVM, once view, model and context are set. Presenters override it to
     * start work that needs them.
     */
    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
