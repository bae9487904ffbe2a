/*
 * Holds ManualMeasurementsSharedViewModel's fully qualified name as the string form of the lazy
 * class key used by KeyModule.provide.
 */
package com.example.apputente.presentation.viewmodel.measurements;

public final class ManualMeasurementsSharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.measurements.ManualMeasurementsSharedViewModel";

  static ManualMeasurementsSharedViewModel keepFieldType;
}
