/*
 * Builds AndroidLocationStateChangedPublisher objects for Dagger. It holds a provider for a
 * Context and one for a LocationProvider, and each get() pulls one value from each and passes
 * them, in that order, to the constructor.
 */
package com.meldalio.bluecandy.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidLocationStateChangedPublisher_Factory implements Factory<AndroidLocationStateChangedPublisher> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationProvider> locationProvider;

  public AndroidLocationStateChangedPublisher_Factory(Provider<Context> contextProvider,
      Provider<LocationProvider> locationProvider) {
    this.contextProvider = contextProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * The providers are asked at call time, not at construction, so each get() sees whatever they
   * return then and builds a new publisher.
   */
  @Override
  public AndroidLocationStateChangedPublisher get() {
    return newInstance(contextProvider.get(), locationProvider.get());
  }

  public static AndroidLocationStateChangedPublisher_Factory create(
      Provider<Context> contextProvider, Provider<LocationProvider> locationProvider) {
    return new AndroidLocationStateChangedPublisher_Factory(contextProvider, locationProvider);
  }

  public static AndroidLocationStateChangedPublisher newInstance(Context context,
      LocationProvider locationProvider) {
    return new AndroidLocationStateChangedPublisher(context, locationProvider);
  }
}
