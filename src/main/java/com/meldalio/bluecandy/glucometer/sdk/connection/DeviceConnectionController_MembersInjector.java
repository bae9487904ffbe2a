/*
 * Fills three fields on an existing DeviceConnectionController instead of constructing it.
 * injectMembers reads a DeviceConnectionManager, a DispatcherProvider and a
 * GlucometerControllerPublisher from their providers and writes each into the matching field of
 * the given instance. The static inject methods each do a single assignment, so a caller can set
 * one field without the others. The controller's fields are assigned directly, so they must stay
 * reachable from this package.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceConnectionController_MembersInjector implements MembersInjector<DeviceConnectionController> {
  private final Provider<DeviceConnectionManager> deviceConnectionManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider;

  public DeviceConnectionController_MembersInjector(
      Provider<DeviceConnectionManager> deviceConnectionManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider) {
    this.deviceConnectionManagerProvider = deviceConnectionManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.glucometerControllerPublisherProvider = glucometerControllerPublisherProvider;
  }

  /**
   * Returns the MembersInjector interface type, not the concrete class, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<DeviceConnectionController> create(
      Provider<DeviceConnectionManager> deviceConnectionManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider) {
    return new DeviceConnectionController_MembersInjector(deviceConnectionManagerProvider, dispatcherProvider, glucometerControllerPublisherProvider);
  }

  /**
   * The order is manager, dispatcher provider, then publisher, and each provider's get() runs once
   * per call; an exception from one provider leaves the later fields unset.
   */
  @Override
  public void injectMembers(DeviceConnectionController instance) {
    injectDeviceConnectionManager(instance, deviceConnectionManagerProvider.get());
    injectDispatcherProvider(instance, dispatcherProvider.get());
    injectGlucometerControllerPublisher(instance, glucometerControllerPublisherProvider.get());
  }

  /**
   * Overwrites whatever value the field held, and no null check is made on the argument.
   */
  public static void injectDeviceConnectionManager(DeviceConnectionController instance,
      DeviceConnectionManager deviceConnectionManager) {
    instance.deviceConnectionManager = deviceConnectionManager;
  }

  public static void injectDispatcherProvider(DeviceConnectionController instance,
      DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectGlucometerControllerPublisher(DeviceConnectionController instance,
      GlucometerControllerPublisher glucometerControllerPublisher) {
    instance.glucometerControllerPublisher = glucometerControllerPublisher;
  }
}
