/*
 * Creates RetryHandler objects for Dagger from an APIManager and a SessionManager. The constructor
 * and create() only keep the two providers. get() resolves both providers and calls newInstance,
 * which invokes the RetryHandler constructor.
 */
package com.example.apputente.common.services.api;

import com.example.apputente.common.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RetryHandler_Factory implements Factory<RetryHandler> {
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RetryHandler_Factory(Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public RetryHandler get() {
    // Each call builds a new RetryHandler. Any sharing of the APIManager or SessionManager between
    // handlers comes from the scoping of those providers, not from this class.
    return newInstance(apiManagerProvider.get(), sessionManagerProvider.get());
  }

  public static RetryHandler_Factory create(Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RetryHandler_Factory(apiManagerProvider, sessionManagerProvider);
  }

  public static RetryHandler newInstance(APIManager apiManager, SessionManager sessionManager) {
    return new RetryHandler(apiManager, sessionManager);
  }
}
