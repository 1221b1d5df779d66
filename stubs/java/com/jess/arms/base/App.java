// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/**
 * Stand-in for MVPArms' App: the application that holds the AppComponent.
 */
public interface App {
    @NonNull
    AppComponent getAppComponent();
}
