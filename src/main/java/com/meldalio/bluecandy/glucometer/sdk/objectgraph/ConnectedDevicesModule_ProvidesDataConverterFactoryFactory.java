/*
 * Supplies a DataConverterFactory by calling ConnectedDevicesModule.providesDataConverterFactory
 * on the module given at construction, once per get(). Its output type matches the
 * DataConverterFactory input of the Bluecandy factory.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedDevicesModule_ProvidesDataConverterFactoryFactory implements Factory<DataConverterFactory> {
  private final ConnectedDevicesModule module;

  public ConnectedDevicesModule_ProvidesDataConverterFactoryFactory(ConnectedDevicesModule module) {
    this.module = module;
  }

  @Override
  public DataConverterFactory get() {
    return providesDataConverterFactory(module);
  }

  public static ConnectedDevicesModule_ProvidesDataConverterFactoryFactory create(
      ConnectedDevicesModule module) {
    return new ConnectedDevicesModule_ProvidesDataConverterFactoryFactory(module);
  }

  /**
   * A null from the module is turned into an exception before it can be returned.
   */
  public static DataConverterFactory providesDataConverterFactory(ConnectedDevicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDataConverterFactory());
  }
}
