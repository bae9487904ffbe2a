/*
 * Adds DetailProgramViewModel to Hilt's view model map. BindsModule binds it as a ViewModel under
 * a lazy class key. KeyModule puts that same key into the key set with a true marker.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DetailProgramViewModel_HiltModules {
  private DetailProgramViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DetailProgramViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DetailProgramViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DetailProgramViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set uses true only as a marker for this class.
      return true;
    }
  }
}
