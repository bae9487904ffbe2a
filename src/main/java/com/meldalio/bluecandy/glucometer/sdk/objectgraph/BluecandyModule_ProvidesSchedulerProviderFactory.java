/*
 * Returns the SchedulerProvider built by BluecandyModule.providesSchedulerProvider, which needs
 * nothing but the module; the module method runs again on each get().
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.async.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluecandyModule_ProvidesSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final BluecandyModule module;

  public BluecandyModule_ProvidesSchedulerProviderFactory(BluecandyModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return providesSchedulerProvider(module);
  }

  public static BluecandyModule_ProvidesSchedulerProviderFactory create(BluecandyModule module) {
    return new BluecandyModule_ProvidesSchedulerProviderFactory(module);
  }

  /**
   * A null from the module method becomes a NullPointerException here, so nothing downstream
   * receives a null scheduler provider.
   */
  public static SchedulerProvider providesSchedulerProvider(BluecandyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSchedulerProvider());
  }
}
