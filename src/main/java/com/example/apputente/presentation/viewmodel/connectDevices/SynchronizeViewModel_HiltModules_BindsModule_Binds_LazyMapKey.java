/*
 * Records SynchronizeViewModel's fully qualified name as the string key for the BindsModule lazy
 * map entry.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

public final class SynchronizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SynchronizeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel";
}
