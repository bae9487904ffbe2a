/*
 * Wraps KeyModule.provide() as a Factory<Boolean>, with get() and the static provide() both
 * returning the module's constant true. create() returns a single instance built lazily in a
 * holder class.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExerciseSessionResumeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExerciseSessionResumeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExerciseSessionResumeViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created on the first create() call, when the holder class loads, and every later
  // call gets that same object.
  private static final class InstanceHolder {
    static final ExerciseSessionResumeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExerciseSessionResumeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
