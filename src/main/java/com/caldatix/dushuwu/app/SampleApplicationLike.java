package com.caldatix.dushuwu.app;

import android.app.Application;

import com.caldatix.dushuwu.db.dao.DaoSession;

/**
 * Process-wide holder of the running Application and its database session; SampleApplication
 * creates it in onCreate, before any screen runs.
 */
public class SampleApplicationLike {
    private static SampleApplicationLike instance;
    private final Application application;
    private final DaoSession daoSession;

    SampleApplicationLike(Application application, DaoSession daoSession) {
        this.application = application;
        this.daoSession = daoSession;
        instance = this;
    }

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
