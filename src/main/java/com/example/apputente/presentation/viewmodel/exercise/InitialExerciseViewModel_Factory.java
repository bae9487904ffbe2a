/*
 * Creates InitialExerciseViewModel for Dagger from a single Application provider. get() reads the
 * provider and passes the value to newInstance, and create() wraps a provider into a new factory.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InitialExerciseViewModel_Factory implements Factory<InitialExerciseViewModel> {
  private final Provider<Application> applicationProvider;

  public InitialExerciseViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InitialExerciseViewModel get() {
    // Reads the provider on every call, so each view model gets whatever Application instance the
    // provider returns at that moment.
    return newInstance(applicationProvider.get());
  }

  public static InitialExerciseViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new InitialExerciseViewModel_Factory(applicationProvider);
  }

  public static InitialExerciseViewModel newInstance(Application application) {
    return new InitialExerciseViewModel(application);
  }
}
