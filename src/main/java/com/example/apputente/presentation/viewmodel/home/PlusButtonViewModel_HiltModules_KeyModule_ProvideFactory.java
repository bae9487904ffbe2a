/*
 * Exposes KeyModule.provide() as a Factory<Boolean> that is shared through a single instance.
 * get() autoboxes the true result on every call.
 */
package com.example.apputente.presentation.viewmodel.home;

import dagger.internal.Factory;

public final class PlusButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlusButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlusButtonViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because of the holder class, INSTANCE is created only when create() first reads it. JVM class
   * initialization makes that happen exactly once.
   */
  private static final class InstanceHolder {
    static final PlusButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlusButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
