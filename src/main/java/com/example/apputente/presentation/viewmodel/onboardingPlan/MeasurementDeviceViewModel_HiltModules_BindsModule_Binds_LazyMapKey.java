package com.example.apputente.presentation.viewmodel.onboardingPlan;

public final class MeasurementDeviceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The map key as a string; it must equal the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.onboardingPlan.MeasurementDeviceViewModel";

  /**
   * Keeps the key class referenced so that generated code can switch over the
   * class name string instead of the Class itself.
   */
  static MeasurementDeviceViewModel keepFieldType;
}
