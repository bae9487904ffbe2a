/*
 * Creates OnboardingQuestionnaireViewModel instances from two providers, one for the Application
 * and one for the QuestionnaireRepository. get() resolves both providers and passes the values to
 * newInstance, which calls the constructor. create() only wraps the providers in a new factory.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import android.app.Application;

import com.example.apputente.business.questionnaire.QuestionnaireRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingQuestionnaireViewModel_Factory implements Factory<OnboardingQuestionnaireViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<QuestionnaireRepository> questionnaireRepositoryProvider;

  public OnboardingQuestionnaireViewModel_Factory(Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider) {
    // The providers are only stored here and are not called, so no dependency is created until
    // get() runs.
    this.applicationProvider = applicationProvider;
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public OnboardingQuestionnaireViewModel get() {
    // Both providers are called again on every get(), so whether the same Application or
    // repository comes back is decided by those providers, not by this factory.
    return newInstance(applicationProvider.get(), questionnaireRepositoryProvider.get());
  }

  public static OnboardingQuestionnaireViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider) {
    return new OnboardingQuestionnaireViewModel_Factory(applicationProvider, questionnaireRepositoryProvider);
  }

  /**
   * Static, so the view model can be built from dependencies the caller already holds, with no
   * factory instance.
   */
  public static OnboardingQuestionnaireViewModel newInstance(Application application,
      QuestionnaireRepository questionnaireRepository) {
    return new OnboardingQuestionnaireViewModel(application, questionnaireRepository);
  }
}
