/*
 * Creates GlucometerControllerProducer objects for Dagger from four providers: a
 * DispatcherProvider, a SchedulerProvider, a GlucometerControllerPublisher and a TimeSyncServer.
 * get() resolves all four and passes them to newInstance, which calls the constructor with the
 * arguments in that fixed order. create() and the public constructor only store the providers.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.async.rx.SchedulerProvider;
import com.meldalio.bluecandy.android.timesync.TimeSyncServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlucometerControllerProducer_Factory implements Factory<GlucometerControllerProducer> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider;

  private final Provider<TimeSyncServer> timeSyncServerProvider;

  public GlucometerControllerProducer_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider,
      Provider<TimeSyncServer> timeSyncServerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
    this.glucometerControllerPublisherProvider = glucometerControllerPublisherProvider;
    this.timeSyncServerProvider = timeSyncServerProvider;
  }

  /**
   * The four providers are resolved left to right in the argument list. If the scheduler provider
   * throws, the dispatcher value has already been fetched, but the publisher and time sync server
   * have not.
   */
  @Override
  public GlucometerControllerProducer get() {
    return newInstance(dispatcherProvider.get(), schedulerProvider.get(), glucometerControllerPublisherProvider.get(), timeSyncServerProvider.get());
  }

  public static GlucometerControllerProducer_Factory create(
      Provider<DispatcherProvider> dispatcherProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider,
      Provider<TimeSyncServer> timeSyncServerProvider) {
    return new GlucometerControllerProducer_Factory(dispatcherProvider, schedulerProvider, glucometerControllerPublisherProvider, timeSyncServerProvider);
  }

  /**
   * Both this producer and DeviceConnectionController receive a GlucometerControllerPublisher, so
   * they share one object only if the binding for it hands out the same instance.
   */
  public static GlucometerControllerProducer newInstance(DispatcherProvider dispatcherProvider,
      SchedulerProvider schedulerProvider,
      GlucometerControllerPublisher glucometerControllerPublisher, TimeSyncServer timeSyncServer) {
    return new GlucometerControllerProducer(dispatcherProvider, schedulerProvider, glucometerControllerPublisher, timeSyncServer);
  }
}
