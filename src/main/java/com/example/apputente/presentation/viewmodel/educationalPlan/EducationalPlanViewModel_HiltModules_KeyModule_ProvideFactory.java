/*
 * Returns KeyModule's constant true, boxed as a Boolean, for the key-set entry. create() always
 * gives the same instance, built lazily in a nested holder class. get() and provide() both call
 * KeyModule.provide().
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import dagger.internal.Factory;

public final class EducationalPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EducationalPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EducationalPlanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EducationalPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EducationalPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
