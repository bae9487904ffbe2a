/*
 * Builds HomeViewModel instances for Dagger from five providers stored at construction. get() asks
 * each provider for a value, in the order session manager, API manager, network manager, retry
 * handler, application. It passes them to newInstance, which calls the HomeViewModel constructor
 * directly. create is a static stand-alone form of the constructor. newInstance can be called by
 * itself when the dependencies are already at hand.
 */
package com.example.apputente.presentation.viewmodel.home;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<Application> applicationProvider;

  public HomeViewModel_Factory(Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider, Provider<Application> applicationProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every call asks all five providers again and caches nothing. Whether two HomeViewModels
    // share a dependency depends only on how that provider is scoped.
    return newInstance(sessionManagerProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get(), applicationProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider, Provider<Application> applicationProvider) {
    return new HomeViewModel_Factory(sessionManagerProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider, applicationProvider);
  }

  /**
   * The parameter order must match HomeViewModel's constructor. All five types differ, so a
   * mismatch fails to compile rather than binding the wrong object.
   */
  public static HomeViewModel newInstance(SessionManagerWrapper sessionManager,
      APIManager apiManager, NetworkManager networkManager, RetryHandler retryHandler,
      Application application) {
    return new HomeViewModel(sessionManager, apiManager, networkManager, retryHandler, application);
  }
}
