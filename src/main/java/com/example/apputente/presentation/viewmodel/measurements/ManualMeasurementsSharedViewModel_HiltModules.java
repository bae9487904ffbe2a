/*
 * Registers ManualMeasurementsSharedViewModel for Hilt's view-model lookup. BindsModule binds the
 * class into a ViewModel map keyed lazily by its class. KeyModule's provide places the same class
 * key, with the value true, into the key set that Hilt's view-model map annotation marks.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManualMeasurementsSharedViewModel_HiltModules {
  private ManualMeasurementsSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManualMeasurementsSharedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManualMeasurementsSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManualMeasurementsSharedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
