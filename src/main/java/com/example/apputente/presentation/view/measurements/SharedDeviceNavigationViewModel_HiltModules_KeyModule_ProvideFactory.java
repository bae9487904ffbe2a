/*
 * Exposes the KeyModule's constant true as a Dagger Factory of Boolean. Both get() and provide()
 * delegate to KeyModule.provide(), and create() always returns one shared instance.
 */
package com.example.apputente.presentation.view.measurements;

import dagger.internal.Factory;

public final class SharedDeviceNavigationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedDeviceNavigationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedDeviceNavigationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized only when create() first reads INSTANCE. JVM class
     * initialization therefore creates the singleton exactly once, even under concurrent calls.
     */
    static final SharedDeviceNavigationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDeviceNavigationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
