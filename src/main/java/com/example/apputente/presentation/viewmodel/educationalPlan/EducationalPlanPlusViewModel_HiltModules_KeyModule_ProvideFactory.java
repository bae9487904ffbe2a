/*
 * Yields KeyModule's constant true as a Boolean for the key-set entry. create() always hands back
 * a single instance, made on first use through a nested holder class. get() and provide() both
 * forward to KeyModule.provide().
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import dagger.internal.Factory;

public final class EducationalPlanPlusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EducationalPlanPlusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EducationalPlanPlusViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EducationalPlanPlusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EducationalPlanPlusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
