/*
 * Exposes KeyModule's entry through Dagger's Factory interface. get() and the static provide()
 * both delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import dagger.internal.Factory;

public final class OnboardingQuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide() is autoboxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static OnboardingQuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingQuestionnaireViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: the JVM initializes this class on first access, so INSTANCE is built
   * lazily, exactly once, without explicit locking.
   */
  private static final class InstanceHolder {
    static final OnboardingQuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingQuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
