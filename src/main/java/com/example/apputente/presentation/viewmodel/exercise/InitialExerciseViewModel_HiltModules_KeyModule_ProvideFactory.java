/*
 * Presents KeyModule.provide() as a Factory<Boolean>. get() and provide() both yield the module's
 * constant true, and create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InitialExerciseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InitialExerciseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InitialExerciseViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built once, on first access through create().
  private static final class InstanceHolder {
    static final InitialExerciseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitialExerciseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
