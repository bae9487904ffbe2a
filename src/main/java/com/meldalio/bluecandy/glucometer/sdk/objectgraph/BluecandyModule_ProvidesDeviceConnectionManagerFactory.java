/*
 * Turns a Bluecandy into a DeviceConnectionManager by calling
 * BluecandyModule.providesDeviceConnectionManager with the module held at construction and a
 * Bluecandy fetched from its provider on each get(). A null result from the module is rejected
 * with an exception.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.android.Bluecandy;
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluecandyModule_ProvidesDeviceConnectionManagerFactory implements Factory<DeviceConnectionManager> {
  private final BluecandyModule module;

  private final Provider<Bluecandy> bluecandyProvider;

  public BluecandyModule_ProvidesDeviceConnectionManagerFactory(BluecandyModule module,
      Provider<Bluecandy> bluecandyProvider) {
    this.module = module;
    this.bluecandyProvider = bluecandyProvider;
  }

  /**
   * Each get() asks the Bluecandy provider again; whether that yields a new Bluecandy or the same
   * one depends on how that provider is bound.
   */
  @Override
  public DeviceConnectionManager get() {
    return providesDeviceConnectionManager(module, bluecandyProvider.get());
  }

  public static BluecandyModule_ProvidesDeviceConnectionManagerFactory create(
      BluecandyModule module, Provider<Bluecandy> bluecandyProvider) {
    return new BluecandyModule_ProvidesDeviceConnectionManagerFactory(module, bluecandyProvider);
  }

  public static DeviceConnectionManager providesDeviceConnectionManager(BluecandyModule instance,
      Bluecandy bluecandy) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceConnectionManager(bluecandy));
  }
}
