/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. Both get() and the static provide()
 * forward to that module method, so they always yield true.
 */
package com.example.apputente.presentation.viewmodel.notifications;

import dagger.internal.Factory;

public final class NotificationsSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationsSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the single instance that the nested holder class creates the first time
    // it is used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationsSharedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NotificationsSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
