/*
 * Registers PermissionViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * BindsModule maps the injected instance under the PermissionViewModel class key in the
 * @HiltViewModelMap map.
 */
package com.example.apputente.presentation.viewmodel.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PermissionViewModel_HiltModules {
  private PermissionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PermissionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PermissionViewModel permissionViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PermissionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // KeyModule adds this entry under the same class key to Hilt's ViewModel key set. Only the
      // key's presence counts; the true value is never read for data.
      return true;
    }
  }
}
