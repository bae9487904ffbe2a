package com.example.apputente.presentation.viewmodel.notifications;

public final class NotificationsSharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The map key as a string; it must equal the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel";

  /**
   * Keeps the key class referenced so that generated code can switch over the
   * class name string instead of the Class itself.
   */
  static NotificationsSharedViewModel keepFieldType;
}
