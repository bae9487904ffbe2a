/*
 * Dagger factory that builds a TimeSyncManager from a Context. Nothing is cached, so every get
 * constructs a separate instance using a freshly requested contextProvider.get().
 */
package com.meldalio.bluecandy.glucometer.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSyncManager_Factory implements Factory<TimeSyncManager> {
  private final Provider<Context> contextProvider;

  public TimeSyncManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeSyncManager get() {
    return newInstance(contextProvider.get());
  }

  public static TimeSyncManager_Factory create(Provider<Context> contextProvider) {
    return new TimeSyncManager_Factory(contextProvider);
  }

  public static TimeSyncManager newInstance(Context context) {
    return new TimeSyncManager(context);
  }
}
