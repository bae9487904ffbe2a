/*
 * Creates QuestionnaireResultViewModel instances from five providers: Application,
 * QuestionnaireRepository, APIManager, NetworkManager and RetryHandler. get() resolves all five
 * providers each time it runs and passes the values to newInstance, which calls the constructor
 * with the same parameter order. create() only wraps the providers in a new factory, and the
 * factory holds no other state.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

import android.app.Application;

import com.example.apputente.business.questionnaire.QuestionnaireRepository;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuestionnaireResultViewModel_Factory implements Factory<QuestionnaireResultViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<QuestionnaireRepository> questionnaireRepositoryProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public QuestionnaireResultViewModel_Factory(Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    // The providers are only stored here and are not called, so none of the five dependencies is
    // created until get() runs.
    this.applicationProvider = applicationProvider;
    this.questionnaireRepositoryProvider = questionnaireRepositoryProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public QuestionnaireResultViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never called. The order must match newInstance's parameter list.
    return newInstance(applicationProvider.get(), questionnaireRepositoryProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and newInstance, and returns a new
   * factory on each call.
   */
  public static QuestionnaireResultViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<QuestionnaireRepository> questionnaireRepositoryProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new QuestionnaireResultViewModel_Factory(applicationProvider, questionnaireRepositoryProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  /**
   * Static, so the view model can be built from dependencies the caller has already resolved, with
   * no factory or providers involved.
   */
  public static QuestionnaireResultViewModel newInstance(Application application,
      QuestionnaireRepository questionnaireRepository, APIManager apiManager,
      NetworkManager networkManager, RetryHandler retryHandler) {
    return new QuestionnaireResultViewModel(application, questionnaireRepository, apiManager, networkManager, retryHandler);
  }
}
