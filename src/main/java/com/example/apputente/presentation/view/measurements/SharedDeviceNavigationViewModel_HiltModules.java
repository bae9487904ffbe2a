/*
 * Registers SharedDeviceNavigationViewModel with Hilt's view-model maps through two Dagger modules
 * that share the same lazy class key.
 */
package com.example.apputente.presentation.view.measurements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedDeviceNavigationViewModel_HiltModules {
  private SharedDeviceNavigationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedDeviceNavigationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value carries no meaning. The map entry's presence under the key set is what
      // marks this view model class as available.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SharedDeviceNavigationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SharedDeviceNavigationViewModel vm);
  }
}
