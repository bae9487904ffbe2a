/*
 * Declares two Dagger modules that register SMSCodeViewModel with Hilt's view model map. KeyModule
 * adds the class key to the key set, and BindsModule maps that same key to the view model bound as
 * a ViewModel. Both use a lazy class key, so the entries are matched by class name.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SMSCodeViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the modules and cannot be created
   * from outside.
   */
  private SMSCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SMSCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant; only the presence of the key in the set matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SMSCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SMSCodeViewModel vm);
  }
}
