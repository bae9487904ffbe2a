/*
 * String map key for the KeyModule entry. The typed field keeps EducationalPlanViewModel
 * referenced for shrinking tools.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

public final class EducationalPlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EducationalPlanViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanViewModel";
}
