/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. Both get() and the static provide()
 * forward to KeyModule.provide. create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

import dagger.internal.Factory;

public final class SynchronizeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SynchronizeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SynchronizeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first read of INSTANCE from create(), which gives a lazily built, thread-safe
   * singleton.
   */
  private static final class InstanceHolder {
    static final SynchronizeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SynchronizeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
