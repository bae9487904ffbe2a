/*
 * Holds the view model's class name as the string key for the binds map entry. A static field
 * typed to that class keeps a reference to it.
 */
package com.example.apputente.presentation.view.measurements;

public final class SharedDeviceNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SharedDeviceNavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel";
}
