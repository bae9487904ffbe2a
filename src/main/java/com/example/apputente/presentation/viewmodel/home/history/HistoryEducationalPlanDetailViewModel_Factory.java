/*
 * Builds HistoryEducationalPlanDetailViewModel instances for Dagger from a single provider of
 * SavedStateHandle. The factory only stores that provider. Each get() call asks the provider for a
 * handle and passes it to newInstance, which calls the view model constructor.
 */
package com.example.apputente.presentation.viewmodel.home.history;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryEducationalPlanDetailViewModel_Factory implements Factory<HistoryEducationalPlanDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public HistoryEducationalPlanDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HistoryEducationalPlanDetailViewModel get() {
    // The provider is resolved on every call rather than at construction, so each view model gets
    // whatever handle the provider returns at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static HistoryEducationalPlanDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HistoryEducationalPlanDetailViewModel_Factory(savedStateHandleProvider);
  }

  public static HistoryEducationalPlanDetailViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new HistoryEducationalPlanDetailViewModel(savedStateHandle);
  }
}
