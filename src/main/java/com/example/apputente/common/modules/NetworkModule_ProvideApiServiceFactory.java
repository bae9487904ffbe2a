/*
 * Turns the Retrofit instance from retrofitProvider into the APIService that APIManager calls,
 * through NetworkModule.provideApiService. This binding therefore needs the Retrofit binding,
 * which in turn needs the OkHttpClient one.
 */
package com.example.apputente.common.modules;

import com.example.apputente.common.services.api.APIService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

/**
 * Dagger's factory for APIService through NetworkModule.provideApiService (the form its processor writes for a Kotlin module).
 */
public final class NetworkModule_ProvideApiServiceFactory implements Factory<APIService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public APIService get() {
    // A Retrofit is requested on every get() unless the component caches the provider; a null from
    // the module method makes Dagger's check throw.
    return provideApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static APIService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
