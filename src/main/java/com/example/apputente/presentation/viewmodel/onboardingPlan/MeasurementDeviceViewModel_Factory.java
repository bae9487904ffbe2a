/*
 * Creates MeasurementDeviceViewModel objects for Dagger from one Application provider. get() reads
 * the provider and passes the value to newInstance, which calls the constructor, so each get()
 * returns a new view model.
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeasurementDeviceViewModel_Factory implements Factory<MeasurementDeviceViewModel> {
  private final Provider<Application> applicationProvider;

  public MeasurementDeviceViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MeasurementDeviceViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static MeasurementDeviceViewModel_Factory create(
      Provider<Application> applicationProvider) {
    // Only stores the provider; the Application is not read until get() is called.
    return new MeasurementDeviceViewModel_Factory(applicationProvider);
  }

  public static MeasurementDeviceViewModel newInstance(Application application) {
    // Callers that already hold an Application can use this without a provider.
    return new MeasurementDeviceViewModel(application);
  }
}
