/*
 * Builds BluetoothProvider objects for Dagger from a Context provider and a BluetoothGattFactory
 * provider, resolving both on every get() and passing them to the constructor in that order.
 */
package com.meldalio.bluecandy.android;

import android.content.Context;

import com.meldalio.bluecandy.android.gatt.BluetoothGattFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothProvider_Factory implements Factory<BluetoothProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothGattFactory> gattFactoryProvider;

  public BluetoothProvider_Factory(Provider<Context> contextProvider,
      Provider<BluetoothGattFactory> gattFactoryProvider) {
    this.contextProvider = contextProvider;
    this.gattFactoryProvider = gattFactoryProvider;
  }

  @Override
  public BluetoothProvider get() {
    return newInstance(contextProvider.get(), gattFactoryProvider.get());
  }

  public static BluetoothProvider_Factory create(Provider<Context> contextProvider,
      Provider<BluetoothGattFactory> gattFactoryProvider) {
    return new BluetoothProvider_Factory(contextProvider, gattFactoryProvider);
  }

  /**
   * Static path that skips the providers, so callers already holding a Context and a gatt factory
   * can build a BluetoothProvider directly; get() also routes through here.
   */
  public static BluetoothProvider newInstance(Context context,
      BluetoothGattFactory gattFactory) {
    return new BluetoothProvider(context, gattFactory);
  }
}
