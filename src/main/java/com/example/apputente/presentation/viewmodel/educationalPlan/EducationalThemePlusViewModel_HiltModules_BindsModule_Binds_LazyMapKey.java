/*
 * Provides the string map key for the BindsModule entry. The typed field keeps the view-model
 * class referenced, so shrinking tools keep it together with that key.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

public final class EducationalThemePlusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EducationalThemePlusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.educationalPlan.EducationalThemePlusViewModel";
}
