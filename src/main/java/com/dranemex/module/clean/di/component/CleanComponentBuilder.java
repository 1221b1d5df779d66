/*
 * Builds the object graph for the cleaner home. The Builder checks that an AppComponent and a
 * CleanView were both given, the constructor wires the providers, and inject hands the fragment
 * its presenter and grid adapter. Both providers are wrapped in DoubleCheck, so each component
 * makes at most one adapter and one presenter. The adapter the presenter fills is therefore the
 * same instance the fragment shows.
 */
package com.dranemex.module.clean.di.component;

import com.dranemex.module.clean.home.presenter.CleanMainPresenter;
import com.dranemex.module.clean.home.ui.adapter.CleanMainAdapter;
import com.dranemex.module.clean.home.ui.fragment.CleanMainFragmentAccess;
import com.dranemex.module.clean.home.ui.fragment.CleanMainFragmentScrollView;
import com.dranemex.module.clean.view.CleanView;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The cleaner home's component, written by hand in the form Dagger gives it: one grid adapter,
 * shared by the presenter and the fragment.
 */
public final class CleanComponentBuilder {
  private Provider<CleanMainAdapter> provideAdapterProvider;

  private Provider<CleanMainPresenter> cleanMainPresenterProvider;

  private CleanComponentBuilder(AppComponent appComponent, CleanView view) {
    initialize(view);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final CleanView view) {
    final Provider<CleanView> viewProvider = InstanceFactory.create(view);
    // DoubleCheck caches the first adapter it makes, so every get() on this provider returns that
    // one instance, whether the presenter or inject asks for it.
    this.provideAdapterProvider = DoubleCheck.provider(CleanMainAdapter::new);
    // The presenter is made lazily on its first get(), from the view given to build and the shared
    // cached adapter.
    this.cleanMainPresenterProvider = DoubleCheck.provider(() -> new CleanMainPresenter(viewProvider.get(), provideAdapterProvider.get()));
  }

  public void inject(CleanMainFragmentScrollView fragment) {
    // Calling inject twice on one component hands over the same presenter and adapter both times,
    // since both providers cache.
    BaseFragment_MembersInjector.injectMPresenter(fragment, cleanMainPresenterProvider.get());
    CleanMainFragmentAccess.setMainAdapter(fragment, provideAdapterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private CleanView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(CleanView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public CleanComponentBuilder build() {
      // build throws when either setter was skipped; the setters themselves already reject null.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, CleanView.class);
      return new CleanComponentBuilder(appComponent, view);
    }
  }
}
