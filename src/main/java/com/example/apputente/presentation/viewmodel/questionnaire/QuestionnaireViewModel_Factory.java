/*
 * Creates QuestionnaireViewModel instances from an Application provider and a
 * QuestionnaireRepository provider. get() resolves both providers and hands the values to
 * newInstance, which calls the constructor. create() only wraps the providers in a new factory.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import android.app.Application;

import com.example.apputente.business.questionnaire.QuestionnaireRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuestionnaireViewModel_Factory implements Factory<QuestionnaireViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<QuestionnaireRepository> questionnaireRepositoryProvider;

  public QuestionnaireViewModel_Factory(Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider) {
    // The providers are only stored and are not called, so creating the factory creates no
    // dependencies.
    this.applicationProvider = applicationProvider;
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
  }

  @Override
  public QuestionnaireViewModel get() {
    // Both providers are called on every get(), so whether an instance is reused depends on the
    // providers, not on this factory.
    return newInstance(applicationProvider.get(), questionnaireRepositoryProvider.get());
  }

  public static QuestionnaireViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider) {
    return new QuestionnaireViewModel_Factory(applicationProvider, questionnaireRepositoryProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can build the view model with no
   * factory.
   */
  public static QuestionnaireViewModel newInstance(Application application,
      QuestionnaireRepository questionnaireRepository) {
    return new QuestionnaireViewModel(application, questionnaireRepository);
  }
}
