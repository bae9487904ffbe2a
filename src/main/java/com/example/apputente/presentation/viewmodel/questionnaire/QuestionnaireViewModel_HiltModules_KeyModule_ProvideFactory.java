/*
 * Exposes KeyModule's entry as a Dagger Factory of Boolean. get() and provide() delegate to
 * KeyModule.provide(), and create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import dagger.internal.Factory;

public final class QuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuestionnaireViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on first access to this class.
   */
  private static final class InstanceHolder {
    static final QuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionnaireViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
