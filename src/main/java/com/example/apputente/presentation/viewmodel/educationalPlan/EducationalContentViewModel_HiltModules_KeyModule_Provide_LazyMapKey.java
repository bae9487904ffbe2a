/*
 * Holds the string map key for the KeyModule entry. The typed field keeps
 * EducationalContentViewModel referenced, so shrinking tools keep the class alongside that key.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

public final class EducationalContentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EducationalContentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.educationalPlan.EducationalContentViewModel";
}
