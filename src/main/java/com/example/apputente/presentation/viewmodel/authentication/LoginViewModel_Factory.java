/*
 * Creates LoginViewModel objects from five dependencies: a Context, an APIManager, a
 * NetworkManager, a SessionManager and a RetryHandler. The constructor and create() only store the
 * five providers. get() resolves each provider in parameter order on every call and passes the
 * results to newInstance, which calls the LoginViewModel constructor. Unlike the LoginPinViewModel
 * factory, this one takes a Context instead of an Application and has no program,
 * educational-content or token-refresh manager.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import android.content.Context;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<RetryHandler> retryHandlerProvider) {
    this.contextProvider = contextProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call returns a new LoginViewModel. A provider that throws stops construction, and its
    // exception reaches the caller of get().
    return newInstance(contextProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), sessionManagerProvider.get(), retryHandlerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new LoginViewModel_Factory(contextProvider, apiManagerProvider, networkManagerProvider, sessionManagerProvider, retryHandlerProvider);
  }

  /**
   * Static entry point for building the view model from dependencies the caller already holds,
   * without resolving any provider.
   */
  public static LoginViewModel newInstance(Context context, APIManager apiManager,
      NetworkManager networkManager, SessionManager sessionManager, RetryHandler retryHandler) {
    return new LoginViewModel(context, apiManager, networkManager, sessionManager, retryHandler);
  }
}
