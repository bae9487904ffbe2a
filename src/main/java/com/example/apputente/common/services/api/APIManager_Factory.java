/*
 * Supplies APIManager objects to Dagger from three providers: one for a Context, one for an
 * APIService and one for a SessionManagerWrapper. The constructor and create() only store these
 * providers, and nothing is resolved until get() runs. Each get() call queries all three providers
 * again and builds a new APIManager through newInstance.
 */
package com.example.apputente.common.services.api;

import android.content.Context;

import com.example.apputente.common.session.SessionManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class APIManager_Factory implements Factory<APIManager> {
  private final Provider<Context> contextProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<SessionManagerWrapper> sessionManagerWrapperProvider;

  public APIManager_Factory(Provider<Context> contextProvider,
      Provider<APIService> apiServiceProvider,
      Provider<SessionManagerWrapper> sessionManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerWrapperProvider = sessionManagerWrapperProvider;
  }

  @Override
  public APIManager get() {
    // The providers are queried left to right, in constructor-parameter order. Whether later calls
    // receive the same Context, service or wrapper depends on how each provider is scoped, not on
    // this class.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), sessionManagerWrapperProvider.get());
  }

  public static APIManager_Factory create(Provider<Context> contextProvider,
      Provider<APIService> apiServiceProvider,
      Provider<SessionManagerWrapper> sessionManagerWrapperProvider) {
    return new APIManager_Factory(contextProvider, apiServiceProvider, sessionManagerWrapperProvider);
  }

  public static APIManager newInstance(Context context, APIService apiService,
      SessionManagerWrapper sessionManagerWrapper) {
    return new APIManager(context, apiService, sessionManagerWrapper);
  }
}
