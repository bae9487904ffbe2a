/*
 * Holds the PinRegisterViewModel class name as the binds map key, with a static field typed to
 * that class.
 */
package com.example.apputente.presentation.viewmodel.authentication;

public final class PinRegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PinRegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.authentication.PinRegisterViewModel";
}
