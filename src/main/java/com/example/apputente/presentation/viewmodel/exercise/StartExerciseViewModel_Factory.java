/*
 * Builds StartExerciseViewModel for Dagger with one Provider per constructor dependency. get()
 * reads each provider on every call and forwards the values to newInstance in constructor order.
 * create() builds a factory from five providers. newInstance() lets the view model be made from
 * values already resolved.
 */
package com.example.apputente.presentation.viewmodel.exercise;

import android.app.Application;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartExerciseViewModel_Factory implements Factory<StartExerciseViewModel> {
  // This provider and the other four are read only inside get(); storing them resolves nothing.
  private final Provider<Application> applicationProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public StartExerciseViewModel_Factory(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider, Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public StartExerciseViewModel get() {
    // Same five dependencies and order as the register view model's factory: application, API
    // manager, session manager, network manager, retry handler.
    return newInstance(applicationProvider.get(), apiManagerProvider.get(), sessionManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  // Stores the providers as given, with the same parameter order as the constructor, and reads
  // none of them.
  public static StartExerciseViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new StartExerciseViewModel_Factory(applicationProvider, apiManagerProvider, sessionManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  // Passes its arguments unchanged to the StartExerciseViewModel constructor, with no provider
  // lookup or null check.
  public static StartExerciseViewModel newInstance(Application application, APIManager apiManager,
      SessionManagerWrapper sessionManager, NetworkManager networkManager,
      RetryHandler retryHandler) {
    return new StartExerciseViewModel(application, apiManager, sessionManager, networkManager, retryHandler);
  }
}
