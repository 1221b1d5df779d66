/*
 * Static setters that write the presenter's package-private fields directly, one per injected
 * dependency. HealthyMainFragmentPresenterFactory.get() calls all five right after construction,
 * and they must live in the presenter's package to reach those fields.
 */
package com.dranemex.module.healthy.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;

import java.util.ArrayList;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HealthyMainPresenterMembersInjector {
  public static void injectErrorHandler(HealthyMainFragmentPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectAppManager(HealthyMainFragmentPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectApplication(HealthyMainFragmentPresenter instance,
      Application application) {
    instance.application = application;
  }

  /**
   * The list is kept by reference, so the items initItems adds are visible to whoever supplied it.
   */
  public static void injectItems(HealthyMainFragmentPresenter instance,
      ArrayList<HealthyMainItem> items) {
    instance.items = items;
  }

  public static void injectAdapter(HealthyMainFragmentPresenter instance,
      HealthyMainAdapter adapter) {
    instance.adapter = adapter;
  }
}
