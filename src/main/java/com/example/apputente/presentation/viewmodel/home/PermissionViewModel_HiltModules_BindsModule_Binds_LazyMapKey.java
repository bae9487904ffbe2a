/*
 * Gives the fully qualified PermissionViewModel name as the string form of BindsModule's
 * @LazyClassKey.
 */
package com.example.apputente.presentation.viewmodel.home;

public final class PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PermissionViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.example.apputente.presentation.viewmodel.home.PermissionViewModel";
}
