/*
 * Keeps the LoginViewModel class name as the key for the key-set entry, with a static field typed
 * to that class.
 */
package com.example.apputente.presentation.viewmodel.authentication;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.authentication.LoginViewModel";
}
