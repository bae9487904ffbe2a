/*
 * Exposes KeyModule's true marker to Dagger through get() and the static provide(). create()
 * returns one lazily built instance kept in a nested holder class.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import dagger.internal.Factory;

public final class DetailDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DetailDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DetailDeviceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DetailDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
