/*
 * Builds an IoCoroutineScope by giving BluecandyModule.providesIoCoroutineScope a
 * DispatcherProvider fetched from a provider. The module is fixed per factory, and get() repeats
 * both the lookup and the module call each time.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.async.coroutine.IoCoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluecandyModule_ProvidesIoCoroutineScopeFactory implements Factory<IoCoroutineScope> {
  private final BluecandyModule module;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public BluecandyModule_ProvidesIoCoroutineScopeFactory(BluecandyModule module,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IoCoroutineScope get() {
    return providesIoCoroutineScope(module, dispatcherProvider.get());
  }

  public static BluecandyModule_ProvidesIoCoroutineScopeFactory create(BluecandyModule module,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new BluecandyModule_ProvidesIoCoroutineScopeFactory(module, dispatcherProvider);
  }

  /**
   * The module method receives only the dispatcher provider, so callers that already hold one can
   * get a scope without going through a Provider; a null return from the module raises an
   * exception.
   */
  public static IoCoroutineScope providesIoCoroutineScope(BluecandyModule instance,
      DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesIoCoroutineScope(dispatcherProvider));
  }
}
