/*
 * Builds ProfileViewModel instances for Dagger. The constructor stores five providers. Each get()
 * call asks every provider for a value once and passes the five values to newInstance, which calls
 * the ProfileViewModel constructor. create is a static alternative to the constructor, and
 * newInstance can be called directly when the dependencies are already at hand. The final provider
 * fields are the only state the class holds.
 */
package com.example.apputente.presentation.viewmodel.home.profile;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public ProfileViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call resolves all five providers again, so whether the same dependency objects are
    // reused depends on how those providers are scoped, not on this class. The argument order must
    // match the ProfileViewModel constructor.
    return newInstance(applicationProvider.get(), sessionManagerProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new ProfileViewModel_Factory(applicationProvider, sessionManagerProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  /**
   * Takes the dependencies directly, without going through any provider.
   */
  public static ProfileViewModel newInstance(Application application,
      SessionManagerWrapper sessionManager, APIManager apiManager, NetworkManager networkManager,
      RetryHandler retryHandler) {
    return new ProfileViewModel(application, sessionManager, apiManager, networkManager, retryHandler);
  }
}
