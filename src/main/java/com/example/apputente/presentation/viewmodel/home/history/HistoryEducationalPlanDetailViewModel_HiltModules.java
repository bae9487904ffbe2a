/*
 * Registers HistoryEducationalPlanDetailViewModel with Hilt's view model map through two Dagger
 * modules keyed by the same lazy class key. BindsModule maps the key to the view model exposed as
 * a ViewModel. KeyModule adds that key to the key set with the value true. Both annotations must
 * name the same class.
 */
package com.example.apputente.presentation.viewmodel.home.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryEducationalPlanDetailViewModel_HiltModules {
  private HistoryEducationalPlanDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HistoryEducationalPlanDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HistoryEducationalPlanDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryEducationalPlanDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; true only gives the key set an entry for this class.
      return true;
    }
  }
}
