/*
 * Builds NotificationsSharedViewModel objects for Dagger: the constructor only stores four
 * providers, get() draws one value from each and hands them to newInstance, which calls the view
 * model constructor directly. Nothing is resolved until get() runs, and each call constructs a
 * separate view model.
 */
package com.example.apputente.presentation.viewmodel.notifications;

import android.content.Context;

import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsSharedViewModel_Factory implements Factory<NotificationsSharedViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public NotificationsSharedViewModel_Factory(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    this.contextProvider = contextProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  @Override
  public NotificationsSharedViewModel get() {
    // The providers are read in parameter order (context, API manager, network manager, retry
    // handler), and they are asked again on every call.
    return newInstance(contextProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get());
  }

  public static NotificationsSharedViewModel_Factory create(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    // The static entry point only wraps the providers, so creating the factory does not touch any
    // dependency.
    return new NotificationsSharedViewModel_Factory(contextProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider);
  }

  public static NotificationsSharedViewModel newInstance(Context context, APIManager apiManager,
      NetworkManager networkManager, RetryHandler retryHandler) {
    // Callers that already hold all four dependencies can use this without any providers.
    return new NotificationsSharedViewModel(context, apiManager, networkManager, retryHandler);
  }
}
