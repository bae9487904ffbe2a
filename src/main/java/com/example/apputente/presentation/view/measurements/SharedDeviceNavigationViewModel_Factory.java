/*
 * Builds SharedDeviceNavigationViewModel instances from an Application taken from a held provider.
 * The constructor or create() captures the provider once. get() resolves it again on every call,
 * so each get() call yields a new view model built through newInstance.
 */
package com.example.apputente.presentation.view.measurements;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedDeviceNavigationViewModel_Factory implements Factory<SharedDeviceNavigationViewModel> {
  private final Provider<Application> applicationProvider;

  public SharedDeviceNavigationViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedDeviceNavigationViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static SharedDeviceNavigationViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new SharedDeviceNavigationViewModel_Factory(applicationProvider);
  }

  public static SharedDeviceNavigationViewModel newInstance(Application application) {
    return new SharedDeviceNavigationViewModel(application);
  }
}
