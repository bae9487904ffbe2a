package com.example.apputente.common.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger's factory for OkHttpClient through NetworkModule.provideOkHttpClient (the form its processor writes for a Kotlin module).
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private NetworkModule_ProvideOkHttpClientFactory() {
  }

  @Override
  public OkHttpClient get() {
    // There are no dependencies: the client's whole setup lives in
    // NetworkModule.provideOkHttpClient, which each get calls again.
    return provideOkHttpClient();
  }

  public static NetworkModule_ProvideOkHttpClientFactory create() {
    return new NetworkModule_ProvideOkHttpClientFactory();
  }

  /**
   * A null from the module throws here.
   */
  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient());
  }
}
