/*
 * Records ProfileViewModel's fully qualified name as the string form of the lazy class key for
 * KeyModule.provide.
 */
package com.example.apputente.presentation.viewmodel.home.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.home.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
