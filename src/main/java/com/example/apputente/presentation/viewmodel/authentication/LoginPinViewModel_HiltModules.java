/*
 * Registers LoginPinViewModel with Hilt's view-model maps through two Dagger modules keyed by the
 * same lazy class key.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginPinViewModel_HiltModules {
  private LoginPinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginPinViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this entry in the key set matters. The returned true itself is never
      // interpreted.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginPinViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LoginPinViewModel vm);
  }
}
