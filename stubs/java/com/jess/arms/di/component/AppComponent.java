// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stand-in for MVPArms' AppComponent: the app-wide objects that the module components hand on.
 */
public interface AppComponent {
    /**
     * MVPArms' AppComponent also gives OkHttpClient, Gson and more.
     */
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();
}
