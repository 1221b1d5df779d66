/*
 * Assembles HealthyMainFragmentPresenter for dependency injection. The constructor gets only the
 * model and view, and get() then fills the other five fields through
 * HealthyMainPresenterMembersInjector. The providers are stored unresolved and asked again on each
 * get(), so whether the list and adapter are shared between presenters depends on the providers'
 * own scoping.
 */
package com.dranemex.module.healthy.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.dranemex.module.healthy.contract.HealthyMainModel;
import com.dranemex.module.healthy.contract.HealthyMainView;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;

import java.util.ArrayList;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HealthyMainFragmentPresenterFactory implements Factory<HealthyMainFragmentPresenter> {
  private final Provider<HealthyMainModel> modelProvider;

  private final Provider<HealthyMainView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ArrayList<HealthyMainItem>> itemsProvider;

  private final Provider<HealthyMainAdapter> adapterProvider;

  /**
   * Only stores the seven providers; nothing is resolved until get().
   */
  public HealthyMainFragmentPresenterFactory(Provider<HealthyMainModel> modelProvider,
      Provider<HealthyMainView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<ArrayList<HealthyMainItem>> itemsProvider, Provider<HealthyMainAdapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.itemsProvider = itemsProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public HealthyMainFragmentPresenter get() {
    // Construction comes first and the injections follow, so the presenter's injected fields are
    // still null inside its constructor.
    HealthyMainFragmentPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    HealthyMainPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HealthyMainPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    HealthyMainPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    // items and adapter are set separately; initItems later links them by passing the list to the
    // adapter.
    HealthyMainPresenterMembersInjector.injectItems(instance, itemsProvider.get());
    HealthyMainPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static HealthyMainFragmentPresenterFactory create(
      Provider<HealthyMainModel> modelProvider, Provider<HealthyMainView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<ArrayList<HealthyMainItem>> itemsProvider,
      Provider<HealthyMainAdapter> adapterProvider) {
    return new HealthyMainFragmentPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider, itemsProvider, adapterProvider);
  }

  /**
   * Builds the presenter without field injection, so items, adapter and the other injected fields
   * stay null until they are assigned.
   */
  public static HealthyMainFragmentPresenter newInstance(HealthyMainModel model,
      HealthyMainView rootView) {
    return new HealthyMainFragmentPresenter(model, rootView);
  }
}
