/*
 * Holds DetailDeviceViewModel's fully qualified name for the BindsModule lazy key, plus an
 * unassigned static field of that type.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

public final class DetailDeviceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel";

  static DetailDeviceViewModel keepFieldType;
}
