/*
 * Obtains a LeScanner from BluecandyModule.providesLeScanner, feeding it the Bluecandy drawn from
 * a provider on each get(), and rejects a null result with an exception.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.bluecandy.android.Bluecandy;
import com.meldalio.bluecandy.core.scanning.LeScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Shares its shape with the DeviceConnectionManager factory: one module reference plus one
 * Bluecandy provider, so each result comes from whatever Bluecandy its own provider supplies.
 */
public final class BluecandyModule_ProvidesLeScannerFactory implements Factory<LeScanner> {
  private final BluecandyModule module;

  private final Provider<Bluecandy> bluecandyProvider;

  public BluecandyModule_ProvidesLeScannerFactory(BluecandyModule module,
      Provider<Bluecandy> bluecandyProvider) {
    this.module = module;
    this.bluecandyProvider = bluecandyProvider;
  }

  @Override
  public LeScanner get() {
    return providesLeScanner(module, bluecandyProvider.get());
  }

  public static BluecandyModule_ProvidesLeScannerFactory create(BluecandyModule module,
      Provider<Bluecandy> bluecandyProvider) {
    return new BluecandyModule_ProvidesLeScannerFactory(module, bluecandyProvider);
  }

  public static LeScanner providesLeScanner(BluecandyModule instance, Bluecandy bluecandy) {
    return Preconditions.checkNotNullFromProvides(instance.providesLeScanner(bluecandy));
  }
}
