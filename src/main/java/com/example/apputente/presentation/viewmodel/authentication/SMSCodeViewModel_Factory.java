/*
 * Builds SMSCodeViewModel instances for Dagger. The constructor stores six Provider handles. Each
 * call to get() asks every Provider for a value and passes the results, in constructor order, to
 * newInstance, which calls the view model constructor. create is a static alternative to the
 * constructor that takes the same six providers. The factory caches nothing itself, so whether
 * dependencies are shared or fresh depends only on the providers handed in.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import android.content.Context;

import com.example.apputente.common.helpers.PermissionsHelper;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.services.api.APIManager;
import com.example.apputente.common.services.api.RetryHandler;
import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SMSCodeViewModel_Factory implements Factory<SMSCodeViewModel> {
  /**
   * There is one Provider per constructor argument of SMSCodeViewModel, and they are kept in the
   * same order as its parameters.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionManagerWrapper> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<PermissionsHelper> permissionsHelperProvider;

  /**
   * The providers are stored as given and are not resolved here, so no dependency is created until
   * get() runs.
   */
  public SMSCodeViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<PermissionsHelper> permissionsHelperProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.retryHandlerProvider = retryHandlerProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
  }

  @Override
  public SMSCodeViewModel get() {
    // The providers are resolved on every call, in the order context, session, API, network,
    // retry, permissions, and newInstance always uses new, so each call returns a separate
    // SMSCodeViewModel.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), apiManagerProvider.get(), networkManagerProvider.get(), retryHandlerProvider.get(), permissionsHelperProvider.get());
  }

  public static SMSCodeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManagerWrapper> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<PermissionsHelper> permissionsHelperProvider) {
    return new SMSCodeViewModel_Factory(contextProvider, sessionManagerProvider, apiManagerProvider, networkManagerProvider, retryHandlerProvider, permissionsHelperProvider);
  }

  /**
   * This is static so that code already holding the six dependencies can build the view model
   * without a factory or any providers.
   */
  public static SMSCodeViewModel newInstance(Context context,
      SessionManagerWrapper sessionManager, APIManager apiManager, NetworkManager networkManager,
      RetryHandler retryHandler, PermissionsHelper permissionsHelper) {
    return new SMSCodeViewModel(context, sessionManager, apiManager, networkManager, retryHandler, permissionsHelper);
  }
}
