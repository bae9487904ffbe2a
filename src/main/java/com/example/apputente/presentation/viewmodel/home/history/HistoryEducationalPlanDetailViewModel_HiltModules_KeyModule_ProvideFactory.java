/*
 * Supplies the KeyModule marker value to Dagger: get() and the static provide() both delegate to
 * KeyModule.provide(), which returns true. create() hands out one shared instance from a nested
 * holder class, so that instance is built only on first use.
 */
package com.example.apputente.presentation.viewmodel.home.history;

import dagger.internal.Factory;

public final class HistoryEducationalPlanDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryEducationalPlanDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryEducationalPlanDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HistoryEducationalPlanDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryEducationalPlanDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
