/*
 * Gives the fully qualified TodayProgramViewModel name as the string form of BindsModule's
 * @LazyClassKey.
 */
package com.example.apputente.presentation.viewmodel.home;

public final class TodayProgramViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TodayProgramViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel";
}
