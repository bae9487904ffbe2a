/*
 * Dagger factory for AndroidCurrentTimeCallback. get first resolves a
 * CurrentDateTimePayloadFactory from its provider, then asks
 * TimeSyncModule.provideAndroidCurrentTimeCallback to build the callback from it. The static
 * provideAndroidCurrentTimeCallback does the same for callers that already hold a module and a
 * payload factory.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.android.timesync.AndroidCurrentTimeCallback;
import com.meldalio.bluecandy.android.timesync.CurrentDateTimePayloadFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeSyncModule_ProvideAndroidCurrentTimeCallbackFactory implements Factory<AndroidCurrentTimeCallback> {

  private final TimeSyncModule timeSyncModule;
  private final Provider<CurrentDateTimePayloadFactory> currentDateTimePayloadFactoryProvider;

  public TimeSyncModule_ProvideAndroidCurrentTimeCallbackFactory(final TimeSyncModule timeSyncModule,
                                                                 final Provider<CurrentDateTimePayloadFactory> currentDateTimePayloadFactoryProvider) {
    this.timeSyncModule = timeSyncModule;
    this.currentDateTimePayloadFactoryProvider = currentDateTimePayloadFactoryProvider;
  }

  @Override
  public AndroidCurrentTimeCallback get() {
    // There is no caching: each get calls both the provider and the module again, so any
    // single-instance behaviour must come from outside this class.
    return provideAndroidCurrentTimeCallback(timeSyncModule, currentDateTimePayloadFactoryProvider.get());
  }

  public static TimeSyncModule_ProvideAndroidCurrentTimeCallbackFactory create(TimeSyncModule timeSyncModule,
                                                           final Provider<CurrentDateTimePayloadFactory> currentDateTimePayloadFactoryProvider) {
    return new TimeSyncModule_ProvideAndroidCurrentTimeCallbackFactory(timeSyncModule, currentDateTimePayloadFactoryProvider);
  }

  public static AndroidCurrentTimeCallback provideAndroidCurrentTimeCallback(final TimeSyncModule instance,
                                                                             final CurrentDateTimePayloadFactory currentDateTimePayloadFactory) {
    // A null return from the module method becomes a NullPointerException here, instead of being
    // passed on to whatever receives the callback.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidCurrentTimeCallback(currentDateTimePayloadFactory));
  }
}
