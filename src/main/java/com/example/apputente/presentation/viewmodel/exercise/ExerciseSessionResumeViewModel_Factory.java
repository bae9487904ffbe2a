/*
 * Creates ExerciseSessionResumeViewModel for Dagger from six providers, one for each constructor
 * dependency, including the questionnaire repository that the other exercise view models here do
 * not take. get() reads every provider once per call and passes the values, in constructor order,
 * to newInstance. create() builds the factory from the same six providers. newInstance() builds
 * the view model directly when the dependencies are already in hand.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import android.app.Application;

import com.example.apputente.business.questionnaire.QuestionnaireRepository;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExerciseSessionResumeViewModel_Factory implements Factory<ExerciseSessionResumeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  // This provider sits between the session manager and network manager providers, matching its
  // position in the constructor; the same position is kept in create() and newInstance().
  private final Provider<QuestionnaireRepository> questionnaireRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public ExerciseSessionResumeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider, Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public ExerciseSessionResumeViewModel get() {
    // Six lookups per call, ordered application, API manager, session manager, questionnaire
    // repository, network manager, retry handler. A provider that throws stops construction before
    // the view model exists.
    return newInstance(applicationProvider.get(), apiManagerProvider.get(), sessionManagerProvider.get(), questionnaireRepositoryProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  // Same six providers as the constructor, in the same order; they are stored, not read, so
  // nothing resolves until get().
  public static ExerciseSessionResumeViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<APIManager> apiManagerProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new ExerciseSessionResumeViewModel_Factory(applicationProvider, apiManagerProvider, sessionManagerProvider, questionnaireRepositoryProvider, networkManagerProvider, retryHandlerProvider);
  }

  // Bypasses the providers entirely; each argument goes unchanged into the view model's
  // constructor, so a null here reaches the constructor as is.
  public static ExerciseSessionResumeViewModel newInstance(Application application,
      APIManager apiManager, SessionManagerWrapper sessionManager,
      QuestionnaireRepository questionnaireRepository, NetworkManager networkManager,
      RetryHandler retryHandler) {
    return new ExerciseSessionResumeViewModel(application, apiManager, sessionManager, questionnaireRepository, networkManager, retryHandler);
  }
}
