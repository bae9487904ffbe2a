/*
 * Registers EducationalContentViewModel with Hilt's view-model lookup through two Dagger modules
 * that use the same lazy class key. BindsModule adds the view model to the map of ViewModel
 * bindings. KeyModule adds the same key to the key set, with true as a placeholder value, which
 * marks the class as injectable.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EducationalContentViewModel_HiltModules {
  private EducationalContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EducationalContentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EducationalContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EducationalContentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
