/*
 * Builds ConnectDeviceViewModel instances for Dagger from five Provider handles stored by the
 * constructor. Each get() resolves every provider and passes the values, in constructor order, to
 * newInstance, which calls the view model constructor. create is a static way to build the factory
 * from the same providers. No instance is cached here, so sharing of dependencies is decided by
 * the providers passed in.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectDeviceViewModel_Factory implements Factory<ConnectDeviceViewModel> {
  /**
   * This holds an Application rather than a plain Context, matching the first parameter of the
   * view model's constructor.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  /**
   * Stores the providers without resolving them, so nothing is created until get() is called.
   */
  public ConnectDeviceViewModel_Factory(Provider<Application> applicationProvider,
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
  public ConnectDeviceViewModel get() {
    // Every provider is queried on each call, and newInstance always constructs a new object, so
    // repeated calls return distinct view models.
    return newInstance(applicationProvider.get(), sessionManagerProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static ConnectDeviceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new ConnectDeviceViewModel_Factory(applicationProvider, sessionManagerProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  /**
   * This is static so tests or other code holding the five dependencies can build the view model
   * directly, without providers.
   */
  public static ConnectDeviceViewModel newInstance(Application application,
      SessionManagerWrapper sessionManager, APIManager apiManager, NetworkManager networkManager,
      RetryHandler retryHandler) {
    return new ConnectDeviceViewModel(application, sessionManager, apiManager, networkManager, retryHandler);
  }
}
