package com.caldatix.dushuwu.app;

import android.app.Application;

import com.caldatix.dushuwu.db.dao.DaoMaster;

/**
 * The application named in the manifest: opens the book database and publishes both through
 * SampleApplicationLike.
 */
public class SampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new SampleApplicationLike(this, new DaoMaster(new DaoMaster.DevOpenHelper(this, "dushuwu.db").getWritableDb()).newSession());
    }
}
