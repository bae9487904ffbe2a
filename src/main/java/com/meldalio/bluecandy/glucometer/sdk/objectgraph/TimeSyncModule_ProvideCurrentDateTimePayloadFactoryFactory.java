/*
 * Dagger factory with no dependencies that returns whatever
 * TimeSyncModule.provideCurrentDateTimePayloadFactory yields, rejecting null with a
 * NullPointerException.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.android.timesync.CurrentDateTimePayloadFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeSyncModule_ProvideCurrentDateTimePayloadFactoryFactory implements Factory<CurrentDateTimePayloadFactory> {

  /**
   * The module whose provider method is invoked; it stays fixed for the factory's lifetime.
   */
  private final TimeSyncModule timeSyncModule;

  public TimeSyncModule_ProvideCurrentDateTimePayloadFactoryFactory(final TimeSyncModule timeSyncModule) {
    this.timeSyncModule = timeSyncModule;
  }

  @Override
  public CurrentDateTimePayloadFactory get() {
    // Delegates on every call without caching, so the module method alone decides whether one or
    // many payload factories exist.
    return provideCurrentDateTimePayloadFactory(timeSyncModule);
  }

  public static TimeSyncModule_ProvideCurrentDateTimePayloadFactoryFactory create(TimeSyncModule timeSyncModule) {
    return new TimeSyncModule_ProvideCurrentDateTimePayloadFactoryFactory(timeSyncModule);
  }

  public static CurrentDateTimePayloadFactory provideCurrentDateTimePayloadFactory(final TimeSyncModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentDateTimePayloadFactory());
  }
}
