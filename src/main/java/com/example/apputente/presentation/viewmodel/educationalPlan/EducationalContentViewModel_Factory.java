/*
 * Builds EducationalContentViewModel instances for Dagger. It keeps one provider for each
 * constructor dependency and resolves all four whenever a view model is requested. Dagger calls
 * create() once to wire the providers, then calls get() for each request. get() passes the
 * resolved values to newInstance(), the only place the constructor is called. The arguments go in
 * this order: saved state, prescription manager, history manager, content manager, which must
 * match the view model's constructor.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import androidx.lifecycle.SavedStateHandle;

import com.example.apputente.common.managers.EducationalPlanContentManager;
import com.example.apputente.common.managers.HistoryManager;
import com.example.apputente.common.managers.PrescriptionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EducationalContentViewModel_Factory implements Factory<EducationalContentViewModel> {
  /**
   * Each provider field is set once in the constructor, so one factory serves every request with
   * the same providers.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PrescriptionManager> prescriptionManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider;

  public EducationalContentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prescriptionManagerProvider = prescriptionManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.educationalPlanContentManagerProvider = educationalPlanContentManagerProvider;
  }

  @Override
  public EducationalContentViewModel get() {
    // Every provider is asked again on each call, so each call builds a new view model. Whether
    // the managers are shared between view models depends on how each provider is bound.
    return newInstance(savedStateHandleProvider.get(), prescriptionManagerProvider.get(), historyManagerProvider.get(), educationalPlanContentManagerProvider.get());
  }

  public static EducationalContentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider) {
    return new EducationalContentViewModel_Factory(savedStateHandleProvider, prescriptionManagerProvider, historyManagerProvider, educationalPlanContentManagerProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the view model without
   * going through providers.
   */
  public static EducationalContentViewModel newInstance(SavedStateHandle savedStateHandle,
      PrescriptionManager prescriptionManager, HistoryManager historyManager,
      EducationalPlanContentManager educationalPlanContentManager) {
    return new EducationalContentViewModel(savedStateHandle, prescriptionManager, historyManager, educationalPlanContentManager);
  }
}
