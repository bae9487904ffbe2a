/*
 * Gives the fully qualified HomeViewModel name as the string form of KeyModule's @LazyClassKey.
 */
package com.example.apputente.presentation.viewmodel.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.example.apputente.presentation.viewmodel.home.HomeViewModel";
}
