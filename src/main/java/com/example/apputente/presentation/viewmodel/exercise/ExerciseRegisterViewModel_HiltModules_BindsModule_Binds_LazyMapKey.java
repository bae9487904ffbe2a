/*
 * Holds the class-name string used as the lazy key for the BindsModule map entry, plus a static
 * field typed as ExerciseRegisterViewModel.
 */
package com.example.apputente.presentation.viewmodel.exercise;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class ExerciseRegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.exercise.ExerciseRegisterViewModel";

  static ExerciseRegisterViewModel keepFieldType;
}
