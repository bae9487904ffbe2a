/*
 * Records ConnectDeviceViewModel's fully qualified name as the string key for the KeyModule lazy
 * key-set entry.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

public final class ConnectDeviceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConnectDeviceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.connectDevices.ConnectDeviceViewModel";
}
