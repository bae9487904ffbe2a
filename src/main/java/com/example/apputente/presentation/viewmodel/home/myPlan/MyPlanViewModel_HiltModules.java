/*
 * Adds MyPlanViewModel to Hilt's view model map. BindsModule binds it as a ViewModel under a lazy
 * class key. KeyModule records that same key in the key set with a true marker.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyPlanViewModel_HiltModules {
  private MyPlanViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyPlanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyPlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyPlanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // True is only a marker entry in the key set.
      return true;
    }
  }
}
