/*
 * Supplies KeyModule's constant true as a Boolean for the key-set entry. create() always returns
 * one shared instance, built on first use inside a nested holder class. get() and provide() both
 * defer to KeyModule.provide().
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import dagger.internal.Factory;

public final class EducationalThemePlusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EducationalThemePlusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EducationalThemePlusViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EducationalThemePlusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EducationalThemePlusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
