/*
 * Registers EducationalThemePlusViewModel with Hilt's view-model lookup through two Dagger modules
 * sharing one lazy class key. BindsModule maps that key to the view model as a ViewModel.
 * KeyModule records the key in the key set with a placeholder true, marking the class as one Hilt
 * can inject.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EducationalThemePlusViewModel_HiltModules {
  private EducationalThemePlusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EducationalThemePlusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EducationalThemePlusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EducationalThemePlusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
