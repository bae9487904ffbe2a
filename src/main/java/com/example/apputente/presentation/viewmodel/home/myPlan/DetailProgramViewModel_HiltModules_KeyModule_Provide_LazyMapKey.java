/*
 * Holds DetailProgramViewModel's fully qualified name for the KeyModule lazy key, plus an
 * unassigned static field of that type.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

public final class DetailProgramViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.home.myPlan.DetailProgramViewModel";

  static DetailProgramViewModel keepFieldType;
}
