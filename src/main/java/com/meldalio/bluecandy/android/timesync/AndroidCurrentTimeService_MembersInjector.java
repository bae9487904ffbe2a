/*
 * Dagger members injector that fills four fields of an already constructed
 * AndroidCurrentTimeService from providers captured at construction. injectMembers pulls one value
 * from each provider and passes it to a static setter that writes the field directly, so those
 * fields must be visible within this package. The static setters can also be called on their own
 * to set a single field, for example with a hand-made value.
 */
package com.meldalio.bluecandy.android.timesync;

import com.meldalio.async.rx.SchedulerProvider;
import com.meldalio.async.rx.TimerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidCurrentTimeService_MembersInjector
    implements MembersInjector<AndroidCurrentTimeService> {
  private final Provider<AndroidCurrentTimeCallback> callbackAndroidProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<TimerFactory> timerFactoryProvider;

  private final Provider<CurrentTimeService> logicProvider;

  public AndroidCurrentTimeService_MembersInjector(
      Provider<AndroidCurrentTimeCallback> callbackAndroidProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<TimerFactory> timerFactoryProvider,
      Provider<CurrentTimeService> logicProvider) {
    this.callbackAndroidProvider = callbackAndroidProvider;
    this.schedulerProvider = schedulerProvider;
    this.timerFactoryProvider = timerFactoryProvider;
    this.logicProvider = logicProvider;
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<AndroidCurrentTimeService> create(
      Provider<AndroidCurrentTimeCallback> callbackAndroidProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<TimerFactory> timerFactoryProvider,
      Provider<CurrentTimeService> logicProvider) {
    return new AndroidCurrentTimeService_MembersInjector(
        callbackAndroidProvider, schedulerProvider, timerFactoryProvider, logicProvider);
  }

  @Override
  public void injectMembers(AndroidCurrentTimeService instance) {
    // Each get runs at injection time, so every injectMembers call asks the providers again.
    // Whether that yields new or shared instances is up to each provider. The fields are set in a
    // fixed order: callback, scheduler, timer factory, then logic.
    injectCallbackAndroid(instance, callbackAndroidProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectTimerFactory(instance, timerFactoryProvider.get());
    injectLogic(instance, logicProvider.get());
  }

  public static void injectCallbackAndroid(
      AndroidCurrentTimeService instance, AndroidCurrentTimeCallback callbackAndroid) {
    instance.callbackAndroid = callbackAndroid;
  }

  public static void injectSchedulerProvider(
      AndroidCurrentTimeService instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectTimerFactory(
      AndroidCurrentTimeService instance, TimerFactory timerFactory) {
    instance.timerFactory = timerFactory;
  }

  public static void injectLogic(
      AndroidCurrentTimeService instance, CurrentTimeService logic) {
    instance.logic = logic;
  }
}
