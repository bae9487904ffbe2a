/*
 * Dagger factory that obtains a TimerFactory by passing a Bluecandy from its provider to
 * providesTimerFactory on the BluecandyModule instance it holds.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import com.meldalio.async.rx.TimerFactory;
import com.meldalio.bluecandy.android.Bluecandy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluecandyModule_ProvidesTimerFactoryFactory implements Factory<TimerFactory> {

  private final BluecandyModule module;
  private final Provider<Bluecandy> bluecandyProvider;

  public BluecandyModule_ProvidesTimerFactoryFactory(final BluecandyModule module,
                                                     final Provider<Bluecandy> bluecandyProvider) {
    this.module = module;
    this.bluecandyProvider = bluecandyProvider;
  }

  @Override
  public TimerFactory get() {
    // The Bluecandy is fetched again on every get, and the resulting TimerFactory is not cached
    // here.
    return providesTimerFactory(module, bluecandyProvider.get());
  }

  public static BluecandyModule_ProvidesTimerFactoryFactory create(BluecandyModule module, Provider<Bluecandy> bluecandyProvider) {
    return new BluecandyModule_ProvidesTimerFactoryFactory(module, bluecandyProvider);
  }

  public static TimerFactory providesTimerFactory(BluecandyModule instance, Bluecandy bluecandy) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // this never hands out a null TimerFactory.
    return Preconditions.checkNotNullFromProvides(instance.providesTimerFactory(bluecandy));
  }
}
