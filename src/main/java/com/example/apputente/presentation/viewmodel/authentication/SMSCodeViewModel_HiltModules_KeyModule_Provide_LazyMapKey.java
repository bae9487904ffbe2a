/*
 * Records SMSCodeViewModel's fully qualified name as the string key for the KeyModule lazy key-set
 * entry.
 */
package com.example.apputente.presentation.viewmodel.authentication;

public final class SMSCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SMSCodeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.authentication.SMSCodeViewModel";
}
