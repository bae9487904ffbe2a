/*
 * Declares two Dagger modules that register SynchronizeViewModel with Hilt's view model map.
 * KeyModule adds the class key to the key set, and BindsModule maps the same key to the view model
 * bound as a ViewModel. Both use a lazy class key matched by class name.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SynchronizeViewModel_HiltModules {
  /**
   * The private constructor means the outer class only holds the nested modules and cannot be
   * created from outside.
   */
  private SynchronizeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SynchronizeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant value; what counts is that the key appears in the set.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SynchronizeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SynchronizeViewModel vm);
  }
}
