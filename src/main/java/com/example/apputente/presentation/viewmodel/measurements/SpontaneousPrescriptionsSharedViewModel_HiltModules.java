/*
 * Registers SpontaneousPrescriptionsSharedViewModel for Hilt's view-model lookup. BindsModule
 * contributes the class to a multibound ViewModel map under a lazy class key. KeyModule
 * contributes the same key, with the value true, to the key set that Hilt's view-model map
 * annotation marks. The view model only becomes visible to that lookup once both entries are
 * present.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpontaneousPrescriptionsSharedViewModel_HiltModules {
  private SpontaneousPrescriptionsSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SpontaneousPrescriptionsSharedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SpontaneousPrescriptionsSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SpontaneousPrescriptionsSharedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
