/*
 * Builds TodayProgramViewModel instances for Dagger from six providers stored at construction.
 * get() reads one value from each provider in the order application, API manager, session manager,
 * network manager, retry handler, history manager. It hands them to newInstance, which calls the
 * TodayProgramViewModel constructor with the same arguments. create is a static form of the
 * constructor, and newInstance works on its own when the dependencies are already built. The order
 * here differs from HomeViewModel_Factory, which puts the session manager first and the
 * application last.
 */
package com.example.apputente.presentation.viewmodel.home;

import android.app.Application;

import com.example.apputente.common.managers.HistoryManager;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TodayProgramViewModel_Factory implements Factory<TodayProgramViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  public TodayProgramViewModel_Factory(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
    this.historyManagerProvider = historyManagerProvider;
  }

  @Override
  public TodayProgramViewModel get() {
    // Every call asks all six providers again, and the factory caches nothing. Whether instances
    // share a manager depends only on how each provider is scoped.
    return newInstance(applicationProvider.get(), apiManagerProvider.get(), sessionManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get(), historyManagerProvider.get());
  }

  public static TodayProgramViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    return new TodayProgramViewModel_Factory(applicationProvider, apiManagerProvider, sessionManagerProvider, networkManagerProvider, retryHandlerProvider, historyManagerProvider);
  }

  /**
   * The parameter order must match TodayProgramViewModel's constructor. All six types differ, so a
   * reordering fails to compile rather than misbinding.
   */
  public static TodayProgramViewModel newInstance(Application application, APIManager apiManager,
      SessionManagerWrapper sessionManager, NetworkManager networkManager,
      RetryHandler retryHandler, HistoryManager historyManager) {
    return new TodayProgramViewModel(application, apiManager, sessionManager, networkManager, retryHandler, historyManager);
  }
}
