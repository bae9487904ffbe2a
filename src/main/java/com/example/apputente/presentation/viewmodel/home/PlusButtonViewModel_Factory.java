/*
 * Builds PlusButtonViewModel instances for Dagger from a single Application provider. get()
 * fetches the application on every call and passes it to newInstance, which invokes the
 * constructor. create is a static wrapper around the constructor.
 */
package com.example.apputente.presentation.viewmodel.home;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlusButtonViewModel_Factory implements Factory<PlusButtonViewModel> {
  private final Provider<Application> applicationProvider;

  public PlusButtonViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlusButtonViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PlusButtonViewModel_Factory create(Provider<Application> applicationProvider) {
    return new PlusButtonViewModel_Factory(applicationProvider);
  }

  public static PlusButtonViewModel newInstance(Application application) {
    return new PlusButtonViewModel(application);
  }
}
