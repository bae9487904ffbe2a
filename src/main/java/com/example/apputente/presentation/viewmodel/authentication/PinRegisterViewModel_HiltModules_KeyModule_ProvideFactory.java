/*
 * Presents the KeyModule's constant true as a Dagger Factory of Boolean. get() and provide() both
 * delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import dagger.internal.Factory;

public final class PinRegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinRegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinRegisterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first create() call, through JVM class initialization of the holder
     * class.
     */
    static final PinRegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinRegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
