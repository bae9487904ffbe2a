/*
 * Builds EducationalPlanViewModel instances for Dagger from three providers: saved state,
 * prescription manager and history manager. create() wires them once. Each get() resolves all
 * three and hands them to newInstance(), which calls the constructor with them in that order.
 * Unlike the content view-model factory, no educational plan content manager is passed.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.SavedStateHandle;

import com.example.apputente.common.managers.HistoryManager;
import com.example.apputente.common.managers.PrescriptionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EducationalPlanViewModel_Factory implements Factory<EducationalPlanViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PrescriptionManager> prescriptionManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  public EducationalPlanViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prescriptionManagerProvider = prescriptionManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
  }

  @Override
  public EducationalPlanViewModel get() {
    // A fresh view model is built on each call from whatever each provider supplies at that
    // moment.
    return newInstance(savedStateHandleProvider.get(), prescriptionManagerProvider.get(), historyManagerProvider.get());
  }

  public static EducationalPlanViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    return new EducationalPlanViewModel_Factory(savedStateHandleProvider, prescriptionManagerProvider, historyManagerProvider);
  }

  /**
   * Static, so the view model can be built from dependencies that are already resolved, without
   * any providers.
   */
  public static EducationalPlanViewModel newInstance(SavedStateHandle savedStateHandle,
      PrescriptionManager prescriptionManager, HistoryManager historyManager) {
    return new EducationalPlanViewModel(savedStateHandle, prescriptionManager, historyManager);
  }
}
