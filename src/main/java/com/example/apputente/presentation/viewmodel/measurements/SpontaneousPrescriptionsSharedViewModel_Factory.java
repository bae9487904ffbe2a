/*
 * Builds SpontaneousPrescriptionsSharedViewModel from six dependencies: a Context, the
 * Application, a SessionManagerWrapper, an APIManager, a NetworkManager and a RetryHandler. The
 * constructor stores one provider for each. get() resolves every provider once per call and passes
 * the values in that fixed order to newInstance, which calls the view model's constructor. create
 * is a static route to the same constructor, and newInstance serves callers that already hold the
 * dependencies.
 */
package com.example.apputente.presentation.viewmodel.measurements;

import android.app.Application;
import android.content.Context;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpontaneousPrescriptionsSharedViewModel_Factory implements Factory<SpontaneousPrescriptionsSharedViewModel> {
  /**
   * Context and Application come from separate providers and reach the view model as separate
   * arguments.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionManagerWrapper> sessionManagerWrapperProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public SpontaneousPrescriptionsSharedViewModel_Factory(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerWrapperProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.sessionManagerWrapperProvider = sessionManagerWrapperProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public SpontaneousPrescriptionsSharedViewModel get() {
    // Nothing is cached here, so each call yields a new view model. The arguments are positional,
    // so their order must line up with newInstance and with the constructor.
    return newInstance(contextProvider.get(), applicationProvider.get(), sessionManagerWrapperProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static SpontaneousPrescriptionsSharedViewModel_Factory create(
      Provider<Context> contextProvider, Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerWrapperProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new SpontaneousPrescriptionsSharedViewModel_Factory(contextProvider, applicationProvider, sessionManagerWrapperProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  /**
   * Direct construction without providers. The parameters mirror the order used in get().
   */
  public static SpontaneousPrescriptionsSharedViewModel newInstance(Context context,
      Application application, SessionManagerWrapper sessionManagerWrapper, APIManager apiManager,
      NetworkManager networkManager, RetryHandler retryHandler) {
    return new SpontaneousPrescriptionsSharedViewModel(context, application, sessionManagerWrapper, apiManager, networkManager, retryHandler);
  }
}
