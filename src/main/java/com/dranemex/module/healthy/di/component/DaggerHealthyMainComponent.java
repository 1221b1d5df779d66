/*
 * Builds the health home's object graph. The Builder checks that an AppComponent and a
 * HealthyMainView were given, initialize wires the providers, and inject gives a
 * HealthyMainFragment its presenter, adapter and row list. App-wide services come from the
 * AppComponent through method references, so each get() asks the AppComponent again. The model,
 * row list, adapter and presenter are wrapped in DoubleCheck and made once per component. The
 * fragment thus receives the same list and adapter instances that the presenter's factory was
 * given.
 */
package com.dranemex.module.healthy.di.component;

import android.app.Application;

import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.contract.HealthyMainModel;
import com.dranemex.module.healthy.contract.HealthyMainView;
import com.dranemex.module.healthy.mvp.model.HealthyMainFragmentModelFactory;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.presenter.HealthyMainFragmentPresenter;
import com.dranemex.module.healthy.mvp.presenter.HealthyMainFragmentPresenterFactory;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;
import com.dranemex.module.healthy.mvp.ui.fragment.HealthyMainFragment;
import com.dranemex.module.healthy.mvp.ui.fragment.HealthyMainFragmentAccess;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.ArrayList;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The health home's component, written by hand in the form Dagger gives it: one model, one row
 * list and one adapter per component, shared by the presenter and the fragment.
 */
public final class DaggerHealthyMainComponent {
  private Provider<HealthyMainModel> bindHealthyMainModelProvider;

  private Provider<HealthyMainView> viewProvider;

  private Provider<ArrayList<HealthyMainItem>> provideItemsProvider;

  private Provider<HealthyMainAdapter> provideAdapterProvider;

  private Provider<HealthyMainFragmentPresenter> healthyMainFragmentPresenterProvider;

  private DaggerHealthyMainComponent(AppComponent appComponent, HealthyMainView view) {
    initialize(appComponent, view);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final AppComponent appComponent, final HealthyMainView view) {
    // The method reference defers the call: the repository manager is fetched from the
    // AppComponent each time the provider is asked, not here.
    Provider<IRepositoryManager> repositoryManagerProvider = appComponent::repositoryManager;
    // The raw cast, covered by the suppressions, lets the factory's provider serve as a
    // Provider<HealthyMainModel>; DoubleCheck keeps a single model.
    this.bindHealthyMainModelProvider = (Provider) DoubleCheck.provider(HealthyMainFragmentModelFactory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(view);
    Provider<RxErrorHandler> rxErrorHandlerProvider = appComponent::rxErrorHandler;
    Provider<AppManager> appManagerProvider = appComponent::appManager;
    Provider<Application> applicationProvider = appComponent::application;
    // One list per component; inject hands this same instance to the fragment.
    this.provideItemsProvider = DoubleCheck.provider(ArrayList::new);
    // The adapter is made with the healthy_main_rcv_item row layout and is cached like the list.
    this.provideAdapterProvider = DoubleCheck.provider(() -> new HealthyMainAdapter(R.layout.healthy_main_rcv_item));
    // The factory receives providers rather than values, and DoubleCheck delays even the factory's
    // call until the presenter is first requested, which happens in inject.
    this.healthyMainFragmentPresenterProvider = DoubleCheck.provider(HealthyMainFragmentPresenterFactory.create(
        bindHealthyMainModelProvider, viewProvider, rxErrorHandlerProvider, appManagerProvider, applicationProvider,
        provideItemsProvider, provideAdapterProvider));
  }

  public void inject(HealthyMainFragment fragment) {
    // The order of these three calls does not change the result: each provider caches, so the
    // fragment gets the same adapter and list instances that the presenter factory's providers
    // return.
    BaseFragment_MembersInjector.injectMPresenter(fragment, healthyMainFragmentPresenterProvider.get());
    HealthyMainFragmentAccess.setAdapter(fragment, provideAdapterProvider.get());
    HealthyMainFragmentAccess.setDataList(fragment, provideItemsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private HealthyMainView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(HealthyMainView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerHealthyMainComponent build() {
      // build throws if either setter was skipped; the setters already reject null.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HealthyMainView.class);
      return new DaggerHealthyMainComponent(appComponent, view);
    }
  }
}
