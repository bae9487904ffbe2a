/*
 * Hands out the DispatcherProvider that BluecandyModule.providesDispatcherProvider returns. It
 * takes no other inputs, and the module call is repeated on every get().
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.async.coroutine.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluecandyModule_ProvidesDispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final BluecandyModule module;

  public BluecandyModule_ProvidesDispatcherProviderFactory(BluecandyModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return providesDispatcherProvider(module);
  }

  public static BluecandyModule_ProvidesDispatcherProviderFactory create(BluecandyModule module) {
    return new BluecandyModule_ProvidesDispatcherProviderFactory(module);
  }

  /**
   * Throws a NullPointerException instead of returning null when the module method yields null, so
   * callers can rely on a non-null value.
   */
  public static DispatcherProvider providesDispatcherProvider(BluecandyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDispatcherProvider());
  }
}
