/*
 * Builds DetailDeviceViewModel instances for Dagger from five providers: the Application, a
 * SessionManagerWrapper, an APIManager, a NetworkManager and a RetryHandler. The factory only
 * stores the providers. Each get() call asks every provider for a value in field order and hands
 * the five results to newInstance, which calls the view model constructor in the same order.
 * create() and the public constructor wire the factory the same way. newInstance builds a view
 * model directly from values already in hand.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailDeviceViewModel_Factory implements Factory<DetailDeviceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  /**
   * Argument order here matches create() and newInstance(); keep all three in step when a
   * dependency is added or removed.
   */
  public DetailDeviceViewModel_Factory(Provider<Application> applicationProvider,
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
  public DetailDeviceViewModel get() {
    // Providers are resolved per call, so whether two view models share an APIManager or other
    // dependency depends on how each provider is scoped.
    return newInstance(applicationProvider.get(), sessionManagerProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static DetailDeviceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new DetailDeviceViewModel_Factory(applicationProvider, sessionManagerProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  public static DetailDeviceViewModel newInstance(Application application,
      SessionManagerWrapper sessionManager, APIManager apiManager, NetworkManager networkManager,
      RetryHandler retryHandler) {
    return new DetailDeviceViewModel(application, sessionManager, apiManager, networkManager, retryHandler);
  }
}
