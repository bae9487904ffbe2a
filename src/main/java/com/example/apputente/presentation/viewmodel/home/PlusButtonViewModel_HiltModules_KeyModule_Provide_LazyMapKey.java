/*
 * Gives the fully qualified PlusButtonViewModel name as the string form of KeyModule's
 * @LazyClassKey.
 */
package com.example.apputente.presentation.viewmodel.home;

public final class PlusButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlusButtonViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel";
}
