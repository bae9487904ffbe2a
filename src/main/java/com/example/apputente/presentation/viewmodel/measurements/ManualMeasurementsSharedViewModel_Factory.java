/*
 * Creates ManualMeasurementsSharedViewModel from a single Context. get() asks the stored provider
 * for a Context on every call and passes it to newInstance, which calls the constructor. create
 * wraps a given provider in a new factory.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManualMeasurementsSharedViewModel_Factory implements Factory<ManualMeasurementsSharedViewModel> {
  private final Provider<Context> contextProvider;

  public ManualMeasurementsSharedViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ManualMeasurementsSharedViewModel get() {
    // Each call yields a new view model, built with a freshly resolved Context.
    return newInstance(contextProvider.get());
  }

  public static ManualMeasurementsSharedViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new ManualMeasurementsSharedViewModel_Factory(contextProvider);
  }

  public static ManualMeasurementsSharedViewModel newInstance(Context context) {
    return new ManualMeasurementsSharedViewModel(context);
  }
}
