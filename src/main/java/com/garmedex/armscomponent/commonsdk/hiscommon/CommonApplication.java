/*
 * When the process starts, sets the app-wide context other utilities read, then initialises the
 * router and logging.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseApplication;

import timber.log.Timber;

/**
 * The application: keeps the app context, opens the router and plants the log tree.
 */
public class CommonApplication extends BaseApplication {
    private static Context appContext;

    public static Context getAppContext() {
        // Null until onCreate has run.
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ARouter.init(this);
        // Removing earlier trees first leaves exactly one debug tree, so log lines are not written
        // twice.
        Timber.uprootAll();
        Timber.plant(new Timber.DebugTree());
    }
}
