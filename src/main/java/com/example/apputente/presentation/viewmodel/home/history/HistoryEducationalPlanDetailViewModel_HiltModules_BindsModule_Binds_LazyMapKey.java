/*
 * Pairs the view model's fully qualified name, as a string, with a never-assigned static field of
 * that type.
 */
package com.example.apputente.presentation.viewmodel.home.history;

public final class HistoryEducationalPlanDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.home.history.HistoryEducationalPlanDetailViewModel";

  static HistoryEducationalPlanDetailViewModel keepFieldType;
}
