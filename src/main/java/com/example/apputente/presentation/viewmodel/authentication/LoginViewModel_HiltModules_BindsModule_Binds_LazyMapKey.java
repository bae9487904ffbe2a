/*
 * Keeps the LoginViewModel class name as the key for the binds map entry, with a static field
 * typed to that class.
 */
package com.example.apputente.presentation.viewmodel.authentication;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.authentication.LoginViewModel";
}
