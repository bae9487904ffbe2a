/*
 * Registers QuestionnaireResultViewModel with Hilt through two Dagger modules keyed by the same
 * class. BindsModule puts the view model into the Hilt view-model map. KeyModule adds that class
 * key to the key-set map.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that register QuestionnaireResultViewModel in the ViewModel maps,
 * keyed by its class.
 */
public final class QuestionnaireResultViewModel_HiltModules {
  private QuestionnaireResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QuestionnaireResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QuestionnaireResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QuestionnaireResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry only places the class key in the key-set map.
      return true;
    }
  }
}
