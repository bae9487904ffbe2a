/*
 * Dagger factory that produces a CurrentTimeService by handing a TimerFactory from its provider to
 * TimeSyncModule.provideCurrentTime. It does this on every get, without caching.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.async.rx.TimerFactory;
import com.meldalio.bluecandy.android.timesync.CurrentTimeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeSyncModule_ProvideCurrentTimeFactory implements Factory<CurrentTimeService> {

  private final TimeSyncModule timeSyncModule;
  private final Provider<TimerFactory> timerFactoryProvider;

  public TimeSyncModule_ProvideCurrentTimeFactory(final TimeSyncModule timeSyncModule,
                                                  final Provider<TimerFactory> timerFactoryProvider) {
    this.timeSyncModule = timeSyncModule;
    this.timerFactoryProvider = timerFactoryProvider;
  }

  @Override
  public CurrentTimeService get() {
    // The TimerFactory is requested first, so a failure in its provider stops the call before the
    // module is reached.
    return provideCurrentTime(timeSyncModule, timerFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same module and TimerFactory provider.
   */
  public static TimeSyncModule_ProvideCurrentTimeFactory create(TimeSyncModule timeSyncModule,
                                                   final Provider<TimerFactory> timerFactoryProvider) {
    return new TimeSyncModule_ProvideCurrentTimeFactory(timeSyncModule, timerFactoryProvider);
  }

  public static CurrentTimeService provideCurrentTime(final TimeSyncModule instance,
                                                      final TimerFactory timerFactory) {
    // A null result from the module fails fast here with a NullPointerException rather than later,
    // where the service is used.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentTime(timerFactory));
  }
}
