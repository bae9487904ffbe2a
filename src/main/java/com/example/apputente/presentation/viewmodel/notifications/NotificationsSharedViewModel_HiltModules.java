/*
 * Registers NotificationsSharedViewModel in Hilt's view model maps through two Dagger modules.
 * BindsModule maps the view model's class key to the instance, typed as ViewModel. KeyModule puts
 * the same class key, paired with a constant true, into the key set.
 */
package com.example.apputente.presentation.viewmodel.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationsSharedViewModel_HiltModules {
  /**
   * The private constructor blocks instances, so the class only groups the two nested modules.
   */
  private NotificationsSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationsSharedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NotificationsSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationsSharedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
