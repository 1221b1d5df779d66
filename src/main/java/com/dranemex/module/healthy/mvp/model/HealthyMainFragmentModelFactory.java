/*
 * Builds HealthyMainFragmentModel instances for dependency injection. get() pulls an
 * IRepositoryManager from the held provider and passes it to newInstance, so each get() call
 * constructs a fresh model. create wraps a provider in a new factory, and newInstance builds a
 * model directly from a manager without any provider.
 */
package com.dranemex.module.healthy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HealthyMainFragmentModelFactory implements Factory<HealthyMainFragmentModel> {
  private final Provider<IRepositoryManager> appManagerProvider;

  public HealthyMainFragmentModelFactory(Provider<IRepositoryManager> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public HealthyMainFragmentModel get() {
    return newInstance(appManagerProvider.get());
  }

  public static HealthyMainFragmentModelFactory create(Provider<IRepositoryManager> appManagerProvider) {
    return new HealthyMainFragmentModelFactory(appManagerProvider);
  }

  public static HealthyMainFragmentModel newInstance(IRepositoryManager appManager) {
    return new HealthyMainFragmentModel(appManager);
  }
}
