/*
 * Produces the Bluecandy object by delegating to BluecandyModule.providesBluecandy, passing it a
 * Context, a DispatcherProvider, a SchedulerProvider, a DataConverterFactory and a DeviceConfigSet
 * pulled from providers. The module instance is fixed at construction and reused on every get(),
 * while the five inputs are fetched afresh each time. The result goes through a null check, so a
 * module method that returns null ends in an exception rather than a null Bluecandy. Bluecandy is
 * also the input that the DeviceConnectionManager and LeScanner factories here take from a
 * provider.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import android.content.Context;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.async.rx.SchedulerProvider;
import com.meldalio.bluecandy.android.Bluecandy;
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet;
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluecandyModule_ProvidesBluecandyFactory implements Factory<Bluecandy> {
  /**
   * A plain reference, not a Provider, so the same module object serves every call.
   */
  private final BluecandyModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DataConverterFactory> dataConverterFactoryProvider;

  private final Provider<DeviceConfigSet> deviceConfigSetProvider;

  public BluecandyModule_ProvidesBluecandyFactory(BluecandyModule module,
      Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataConverterFactory> dataConverterFactoryProvider,
      Provider<DeviceConfigSet> deviceConfigSetProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
    this.dataConverterFactoryProvider = dataConverterFactoryProvider;
    this.deviceConfigSetProvider = deviceConfigSetProvider;
  }

  /**
   * Five provider lookups happen per call, in the order the module method takes its arguments.
   */
  @Override
  public Bluecandy get() {
    return providesBluecandy(module, contextProvider.get(), dispatcherProvider.get(), schedulerProvider.get(), dataConverterFactoryProvider.get(), deviceConfigSetProvider.get());
  }

  public static BluecandyModule_ProvidesBluecandyFactory create(BluecandyModule module,
      Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DataConverterFactory> dataConverterFactoryProvider,
      Provider<DeviceConfigSet> deviceConfigSetProvider) {
    return new BluecandyModule_ProvidesBluecandyFactory(module, contextProvider, dispatcherProvider, schedulerProvider, dataConverterFactoryProvider, deviceConfigSetProvider);
  }

  /**
   * Callers with the values already in hand can use this directly; checkNotNullFromProvides throws
   * a NullPointerException if the module method returns null.
   */
  public static Bluecandy providesBluecandy(BluecandyModule instance, Context context,
      DispatcherProvider dispatcherProvider, SchedulerProvider scheduler,
      DataConverterFactory dataConverterFactory, DeviceConfigSet deviceConfigSet) {
    return Preconditions.checkNotNullFromProvides(instance.providesBluecandy(context, dispatcherProvider, scheduler, dataConverterFactory, deviceConfigSet));
  }
}
