/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get() boxes the true that provide
 * returns. create always returns the single shared instance held in InstanceHolder, which the JVM
 * initialises on first access.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import dagger.internal.Factory;

public final class ManualMeasurementsSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManualMeasurementsSharedViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManualMeasurementsSharedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ManualMeasurementsSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualMeasurementsSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
