/*
 * Builds EducationalPlanPlusViewModel instances for Dagger from two providers, one for the
 * prescription manager and one for the educational plan content manager. create() wires the
 * providers once. Each get() resolves both and passes them, in constructor order, to
 * newInstance(), the only place the constructor is called.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan;

import com.example.apputente.common.managers.EducationalPlanContentManager;
import com.example.apputente.common.managers.PrescriptionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EducationalPlanPlusViewModel_Factory implements Factory<EducationalPlanPlusViewModel> {
  private final Provider<PrescriptionManager> prescriptionManagerProvider;

  private final Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider;

  public EducationalPlanPlusViewModel_Factory(
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider) {
    this.prescriptionManagerProvider = prescriptionManagerProvider;
    this.educationalPlanContentManagerProvider = educationalPlanContentManagerProvider;
  }

  @Override
  public EducationalPlanPlusViewModel get() {
    // Both providers are asked on every call, so each call yields a new view model. Whether
    // managers are shared depends on the providers' bindings.
    return newInstance(prescriptionManagerProvider.get(), educationalPlanContentManagerProvider.get());
  }

  public static EducationalPlanPlusViewModel_Factory create(
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<EducationalPlanContentManager> educationalPlanContentManagerProvider) {
    return new EducationalPlanPlusViewModel_Factory(prescriptionManagerProvider, educationalPlanContentManagerProvider);
  }

  /**
   * Static, so callers that already hold both managers can build the view model directly, skipping
   * the providers.
   */
  public static EducationalPlanPlusViewModel newInstance(PrescriptionManager prescriptionManager,
      EducationalPlanContentManager educationalPlanContentManager) {
    return new EducationalPlanPlusViewModel(prescriptionManager, educationalPlanContentManager);
  }
}
