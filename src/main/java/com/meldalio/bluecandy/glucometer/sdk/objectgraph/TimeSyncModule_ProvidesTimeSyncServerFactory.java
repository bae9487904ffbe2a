/*
 * Supplies a TimeSyncServer by passing an Android Context and an IoCoroutineScope to
 * TimeSyncModule.providesTimeSyncServer. get() resolves both providers, then the static method
 * calls the module and rejects a null result. Nothing is cached, so each get() yields whatever the
 * module returns for that call.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import android.content.Context;

import com.meldalio.async.coroutine.IoCoroutineScope;
import com.meldalio.bluecandy.android.timesync.TimeSyncServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeSyncModule_ProvidesTimeSyncServerFactory implements Factory<TimeSyncServer> {
  private final TimeSyncModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IoCoroutineScope> coroutineScopeProvider;

  public TimeSyncModule_ProvidesTimeSyncServerFactory(TimeSyncModule module,
      Provider<Context> contextProvider, Provider<IoCoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TimeSyncServer get() {
    // The Context is resolved before the scope. In the component that order means the shared
    // Context exists before a fresh, unscoped IoCoroutineScope is made for this server.
    return providesTimeSyncServer(module, contextProvider.get(), coroutineScopeProvider.get());
  }

  public static TimeSyncModule_ProvidesTimeSyncServerFactory create(TimeSyncModule module,
      Provider<Context> contextProvider, Provider<IoCoroutineScope> coroutineScopeProvider) {
    return new TimeSyncModule_ProvidesTimeSyncServerFactory(module, contextProvider, coroutineScopeProvider);
  }

  public static TimeSyncServer providesTimeSyncServer(TimeSyncModule instance, Context context,
      IoCoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.providesTimeSyncServer(context, coroutineScope));
  }
}
