/*
 * Registers EducationalPlanPlusViewModel with Hilt's view-model lookup through two Dagger modules
 * that share one lazy class key. BindsModule maps the key to the view model as a ViewModel.
 * KeyModule puts the key into the key set with a placeholder true, which marks the class as
 * injectable.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EducationalPlanPlusViewModel_HiltModules {
  private EducationalPlanPlusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EducationalPlanPlusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EducationalPlanPlusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EducationalPlanPlusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
