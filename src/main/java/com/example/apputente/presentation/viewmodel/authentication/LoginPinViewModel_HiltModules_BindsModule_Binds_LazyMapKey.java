/*
 * Stores the LoginPinViewModel class name as the key for the binds map entry, with a static field
 * typed to that class.
 */
package com.example.apputente.presentation.viewmodel.authentication;

public final class LoginPinViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginPinViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.authentication.LoginPinViewModel";
}
