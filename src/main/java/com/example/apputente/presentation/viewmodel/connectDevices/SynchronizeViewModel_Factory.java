/*
 * Builds SynchronizeViewModel instances for Dagger from six Provider handles stored by the
 * constructor. Each get() resolves all of them and hands the values, in constructor order, to
 * newInstance, which calls the view model constructor. create is a static equivalent of the
 * constructor. Nothing is cached in the factory, so whether the view model's dependencies are
 * shared is decided by the providers passed in.
 */
package com.example.apputente.presentation.viewmodel.connectDevices;

import android.app.Application;
import android.content.Context;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SynchronizeViewModel_Factory implements Factory<SynchronizeViewModel> {
  /**
   * A Context and an Application are requested through separate providers, because the view model
   * constructor takes both as distinct parameters.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionManagerWrapper> sessionManagerWrapperProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public SynchronizeViewModel_Factory(Provider<Context> contextProvider,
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
  public SynchronizeViewModel get() {
    // Providers are queried in the order context, application, session, API, network, retry.
    // newInstance always uses new, so each call gives a separate view model.
    return newInstance(contextProvider.get(), applicationProvider.get(), sessionManagerWrapperProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static SynchronizeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<SessionManagerWrapper> sessionManagerWrapperProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new SynchronizeViewModel_Factory(contextProvider, applicationProvider, sessionManagerWrapperProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  /**
   * This is static so code that already holds all six dependencies can construct the view model
   * without any providers; the argument order must match SynchronizeViewModel's constructor.
   */
  public static SynchronizeViewModel newInstance(Context context, Application application,
      SessionManagerWrapper sessionManagerWrapper, APIManager apiManager,
      NetworkManager networkManager, RetryHandler retryHandler) {
    return new SynchronizeViewModel(context, application, sessionManagerWrapper, apiManager, networkManager, retryHandler);
  }
}
