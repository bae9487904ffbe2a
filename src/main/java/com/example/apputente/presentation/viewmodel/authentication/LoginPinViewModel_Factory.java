/*
 * Builds LoginPinViewModel objects from eight dependencies: an APIManager, a NetworkManager, a
 * RetryHandler, a SessionManager, an EducationalPlanContentManager, a ProgramManager, a
 * RefreshTokenManager and the Application. The constructor and create() only store one provider
 * per dependency. Nothing is resolved until get(), which queries every provider in turn and
 * forwards the results to newInstance. newInstance is the only place that calls the
 * LoginPinViewModel constructor. Any change to that constructor's parameters must therefore be
 * mirrored in the fields, the constructor, create(), get() and newInstance.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import android.app.Application;

import com.example.apputente.common.managers.EducationalPlanContentManager;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.managers.ProgramManager;
import com.example.apputente.common.managers.RefreshTokenManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginPinViewModel_Factory implements Factory<LoginPinViewModel> {
  /**
   * The provider fields follow the order of the view model's constructor parameters. Note that
   * educationalContentManagerProvider supplies the EducationalPlanContentManager type.
   */
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<EducationalPlanContentManager> educationalContentManagerProvider;

  private final Provider<ProgramManager> programManagerProvider;

  private final Provider<RefreshTokenManager> refreshTokenManagerProvider;

  /**
   * The Application comes last in every parameter list of this class, matching the view model's
   * constructor.
   */
  private final Provider<Application> applicationProvider;

  public LoginPinViewModel_Factory(Provider<APIManager> apiManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<EducationalPlanContentManager> educationalContentManagerProvider,
      Provider<ProgramManager> programManagerProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<Application> applicationProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.educationalContentManagerProvider = educationalContentManagerProvider;
    this.programManagerProvider = programManagerProvider;
    this.refreshTokenManagerProvider = refreshTokenManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginPinViewModel get() {
    // Arguments are resolved left to right in constructor order. If any provider throws, no view
    // model is built and the exception propagates to the caller of get().
    return newInstance(apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get(), sessionManagerProvider.get(), educationalContentManagerProvider.get(), programManagerProvider.get(), refreshTokenManagerProvider.get(), applicationProvider.get());
  }

  public static LoginPinViewModel_Factory create(Provider<APIManager> apiManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<EducationalPlanContentManager> educationalContentManagerProvider,
      Provider<ProgramManager> programManagerProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<Application> applicationProvider) {
    return new LoginPinViewModel_Factory(apiManagerProvider, networkManagerProvider, retryHandlerProvider, sessionManagerProvider, educationalContentManagerProvider, programManagerProvider, refreshTokenManagerProvider, applicationProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build the view model without going
   * through any provider.
   */
  public static LoginPinViewModel newInstance(APIManager apiManager, NetworkManager networkManager,
      RetryHandler retryHandler, SessionManager sessionManager,
      EducationalPlanContentManager educationalContentManager, ProgramManager programManager,
      RefreshTokenManager refreshTokenManager, Application application) {
    return new LoginPinViewModel(apiManager, networkManager, retryHandler, sessionManager, educationalContentManager, programManager, refreshTokenManager, application);
  }
}
