/*
 * Builds PermissionViewModel instances for Dagger from three stored providers. get() takes a
 * Context, an APIManager and an Application from them, in that order. It passes them to
 * newInstance, which calls the PermissionViewModel constructor. create is a static equivalent of
 * the constructor.
 */
package com.example.apputente.presentation.viewmodel.home;

import android.app.Application;
import android.content.Context;

import com.example.apputente.common.services.api.APIManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<Application> applicationProvider;

  public PermissionViewModel_Factory(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<Application> applicationProvider) {
    this.contextProvider = contextProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PermissionViewModel get() {
    // The Context and the Application come from separate providers, so they may resolve to
    // different objects. Nothing is cached between calls.
    return newInstance(contextProvider.get(), apiManagerProvider.get(), applicationProvider.get());
  }

  public static PermissionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<APIManager> apiManagerProvider, Provider<Application> applicationProvider) {
    return new PermissionViewModel_Factory(contextProvider, apiManagerProvider, applicationProvider);
  }

  public static PermissionViewModel newInstance(Context context, APIManager apiManager,
      Application application) {
    return new PermissionViewModel(context, apiManager, application);
  }
}
