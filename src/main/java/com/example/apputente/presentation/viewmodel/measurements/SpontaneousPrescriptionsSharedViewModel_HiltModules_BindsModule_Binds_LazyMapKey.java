/*
 * Holds SpontaneousPrescriptionsSharedViewModel's fully qualified name as the string form of the
 * lazy class key for BindsModule.binds.
 */
package com.example.apputente.presentation.viewmodel.measurements;

public final class SpontaneousPrescriptionsSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel";

  static SpontaneousPrescriptionsSharedViewModel keepFieldType;
}
