/*
 * Builds MyPlanViewModel instances for Dagger from four providers: the Application, an APIManager,
 * a NetworkManager and a RetryHandler. Unlike the device factory, it takes no session manager.
 * Each get() call resolves all four providers in field order and passes the values to newInstance,
 * which calls the constructor in the same order.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyPlanViewModel_Factory implements Factory<MyPlanViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  /**
   * Keep this parameter order in step with create() and newInstance() whenever a dependency
   * changes.
   */
  public MyPlanViewModel_Factory(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public MyPlanViewModel get() {
    // A fresh lookup on every call means sharing of dependencies between view models depends on
    // each provider's scope.
    return newInstance(applicationProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static MyPlanViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new MyPlanViewModel_Factory(applicationProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  public static MyPlanViewModel newInstance(Application application, APIManager apiManager,
      NetworkManager networkManager, RetryHandler retryHandler) {
    return new MyPlanViewModel(application, apiManager, networkManager, retryHandler);
  }
}
