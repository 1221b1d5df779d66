// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stand-in for MVPArms' BaseApplication: it builds the one AppComponent that the activities and
 * fragments receive in their setup methods.
 */
public class BaseApplication extends Application implements App {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        final AppManager appManager = new AppManager();
        // This IRepositoryManager has no members, so no Retrofit service or cache comes from it,
        // unlike MVPArms' RepositoryManager.
        final IRepositoryManager repositoryManager = new IRepositoryManager() {
        };
        final RxErrorHandler rxErrorHandler = new RxErrorHandler();
        appComponent = new AppComponent() {
            @Override
            public Application application() {
                return BaseApplication.this;
            }

            @Override
            public AppManager appManager() {
                return appManager;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }
        };
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
