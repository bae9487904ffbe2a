/*
 * Exposes KeyModule's true marker to Dagger through get() and the static provide(). create()
 * returns a single instance built on first use.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import dagger.internal.Factory;

public final class MyPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyPlanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MyPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
