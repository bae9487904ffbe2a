/*
 * Creates OnboardingPlanViewModel objects for Dagger from one Application provider. get() reads
 * the provider and passes the value to newInstance, which calls the constructor, so each get()
 * returns a new view model.
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingPlanViewModel_Factory implements Factory<OnboardingPlanViewModel> {
  private final Provider<Application> applicationProvider;

  public OnboardingPlanViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OnboardingPlanViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static OnboardingPlanViewModel_Factory create(
      Provider<Application> applicationProvider) {
    // Only stores the provider; the Application is not read until get() is called.
    return new OnboardingPlanViewModel_Factory(applicationProvider);
  }

  public static OnboardingPlanViewModel newInstance(Application application) {
    // Callers that already hold an Application can use this without a provider.
    return new OnboardingPlanViewModel(application);
  }
}
