/*
 * Registers InitialExerciseViewModel in Hilt's view-model map with two Dagger modules. BindsModule
 * maps the class key to the instance typed as ViewModel, and KeyModule lists the same key in the
 * key set. All three classes have private constructors.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class InitialExerciseViewModel_HiltModules {
  private InitialExerciseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InitialExerciseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InitialExerciseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InitialExerciseViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("deprecation")
    public static boolean provide() {
      // Fixed true value; only the presence of the key is contributed.
      return true;
    }
  }
}
