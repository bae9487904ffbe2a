/*
 * Registers EducationalPlanViewModel with Hilt's view-model lookup using two Dagger modules keyed
 * by the same lazy class key. BindsModule places the view model in the ViewModel binding map.
 * KeyModule places the key in the key set with a placeholder true, which flags the class as
 * injectable.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EducationalPlanViewModel_HiltModules {
  private EducationalPlanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EducationalPlanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EducationalPlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EducationalPlanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
