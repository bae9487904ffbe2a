/*
 * Exposes the Context held by CoreModule as a Dagger binding: each get() calls providesContext on
 * the module and throws if it returns null.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvidesContextFactory implements Factory<Context> {
  /**
   * This is the factory's only state; the module supplies the Context, and this factory stores
   * none.
   */
  private final CoreModule module;

  public CoreModule_ProvidesContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static CoreModule_ProvidesContextFactory create(CoreModule module) {
    return new CoreModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
