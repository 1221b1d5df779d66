package com.dranemex.module.healthy.mvp.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

/**
 * Each get() builds a new model from the provider's current value; nothing is cached.
 */
public final class HealthyMainFragmentModelFactory implements Factory<HealthyMainFragmentModel> {
  private final e.a.a_2<k> appManagerProvider;

  public HealthyMainFragmentModelFactory(e.a.a_2<k> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public HealthyMainFragmentModel get() {
    return newInstance(appManagerProvider.get());
  }

  public static HealthyMainFragmentModelFactory create(e.a.a_2<k> appManagerProvider) {
    return new HealthyMainFragmentModelFactory(appManagerProvider);
  }

  public static HealthyMainFragmentModel newInstance(k appManager) {
    return new HealthyMainFragmentModel(appManager);
  }
}
