/*
 * Supplies KeyModule's constant true as a Factory<Boolean>. Both get() and the static provide()
 * delegate to KeyModule.provide. create() returns one shared instance.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import dagger.internal.Factory;

public final class SMSCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SMSCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SMSCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on first access from create(), which makes the shared instance lazy
   * and thread-safe.
   */
  private static final class InstanceHolder {
    static final SMSCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SMSCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
