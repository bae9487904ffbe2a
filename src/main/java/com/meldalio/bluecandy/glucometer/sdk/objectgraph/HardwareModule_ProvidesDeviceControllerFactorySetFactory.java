/*
 * Supplies a DeviceConfigSet by handing a GlucometerControllerProducer to
 * HardwareModule.providesDeviceControllerFactorySet. create() stores the module and a producer
 * provider; get() pulls a producer and calls the static method, which fails if the module returns
 * null. No result is cached here. In DaggerBlueCandyComponent this factory is wrapped in
 * DoubleCheck, so the set is built once per component.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet;
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HardwareModule_ProvidesDeviceControllerFactorySetFactory implements Factory<DeviceConfigSet> {
  private final HardwareModule module;

  private final Provider<GlucometerControllerProducer> glucometerControllerProducerCreatorProvider;

  public HardwareModule_ProvidesDeviceControllerFactorySetFactory(HardwareModule module,
      Provider<GlucometerControllerProducer> glucometerControllerProducerCreatorProvider) {
    this.module = module;
    this.glucometerControllerProducerCreatorProvider = glucometerControllerProducerCreatorProvider;
  }

  @Override
  public DeviceConfigSet get() {
    // The producer is fetched on each get(), not at construction, so creating this factory builds
    // no producer until a set is first requested.
    return providesDeviceControllerFactorySet(module, glucometerControllerProducerCreatorProvider.get());
  }

  public static HardwareModule_ProvidesDeviceControllerFactorySetFactory create(
      HardwareModule module,
      Provider<GlucometerControllerProducer> glucometerControllerProducerCreatorProvider) {
    return new HardwareModule_ProvidesDeviceControllerFactorySetFactory(module, glucometerControllerProducerCreatorProvider);
  }

  /**
   * Static so that callers holding a module and a producer can get a set without making a factory
   * object.
   */
  public static DeviceConfigSet providesDeviceControllerFactorySet(HardwareModule instance,
      GlucometerControllerProducer glucometerControllerProducerCreator) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceControllerFactorySet(glucometerControllerProducerCreator));
  }
}
