package com.app.niuyue.common.baserx;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * One per screen or presenter: holds its request subscriptions and its bus registrations, and
 * drops them all in clear().
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final List<Pair<String, Observable<?>>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Listens for eventName on the bus; the action runs on the main thread, and also for a null
     * content.
     */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.add(new Pair<String, Observable<?>>(eventName, observable));
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }

    public void clear() {
        mCompositeSubscription.clear();
        for (Pair<String, Observable<?>> registration : mObservables) {
            mRxBus.unregister(registration.first, registration.second);
        }
        mObservables.clear();
    }
}
