/*
 * Supplies a Log through Dagger's Factory interface by calling GlucometerModule.provideLogger.
 * get() forwards to the static method, which rejects a null result from the module. Nothing is
 * cached, so each get() asks the module again.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.monitoring.log.Log;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlucometerModule_ProvideLoggerFactory implements Factory<Log> {
  private final GlucometerModule module;

  public GlucometerModule_ProvideLoggerFactory(GlucometerModule module) {
    this.module = module;
  }

  @Override
  public Log get() {
    return provideLogger(module);
  }

  public static GlucometerModule_ProvideLoggerFactory create(GlucometerModule module) {
    return new GlucometerModule_ProvideLoggerFactory(module);
  }

  public static Log provideLogger(GlucometerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogger());
  }
}
