/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get() boxes the constant true that
 * provide returns. create always hands back the single shared instance held in InstanceHolder,
 * which the JVM initialises lazily on first access.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import dagger.internal.Factory;

public final class SpontaneousPrescriptionsSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpontaneousPrescriptionsSharedViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpontaneousPrescriptionsSharedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SpontaneousPrescriptionsSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpontaneousPrescriptionsSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
