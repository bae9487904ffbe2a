package com.example.apputente.presentation.viewmodel.onboardingPlan;

public final class MeasurementDeviceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same name as the Binds key, because both map entries use the same class.
   */
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.onboardingPlan.MeasurementDeviceViewModel";

  /**
   * Keeps the key class referenced so that generated code can switch over the
   * class name string instead of the Class itself.
   */
  static MeasurementDeviceViewModel keepFieldType;
}
