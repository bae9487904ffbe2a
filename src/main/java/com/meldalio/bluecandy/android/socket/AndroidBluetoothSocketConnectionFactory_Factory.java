/*
 * Supplies AndroidBluetoothSocketConnectionFactory instances for Dagger. A BluetoothProvider
 * provider and a BluetoothSocketThreadFactory provider are stored at construction, then each get()
 * draws one of each and hands them to the constructor.
 */
package com.meldalio.bluecandy.android.socket;

import com.meldalio.bluecandy.android.BluetoothProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidBluetoothSocketConnectionFactory_Factory implements Factory<AndroidBluetoothSocketConnectionFactory> {
  /**
   * Despite its name, this field holds a Provider of BluetoothProvider, not a BluetoothProvider;
   * call get() on it to reach the actual object.
   */
  private final Provider<BluetoothProvider> bluetoothProvider;

  private final Provider<BluetoothSocketThreadFactory> threadFactoryProvider;

  public AndroidBluetoothSocketConnectionFactory_Factory(
      Provider<BluetoothProvider> bluetoothProvider,
      Provider<BluetoothSocketThreadFactory> threadFactoryProvider) {
    this.bluetoothProvider = bluetoothProvider;
    this.threadFactoryProvider = threadFactoryProvider;
  }

  @Override
  public AndroidBluetoothSocketConnectionFactory get() {
    return newInstance(bluetoothProvider.get(), threadFactoryProvider.get());
  }

  /**
   * Equivalent to calling the public constructor; it only offers a static entry point.
   */
  public static AndroidBluetoothSocketConnectionFactory_Factory create(
      Provider<BluetoothProvider> bluetoothProvider,
      Provider<BluetoothSocketThreadFactory> threadFactoryProvider) {
    return new AndroidBluetoothSocketConnectionFactory_Factory(bluetoothProvider, threadFactoryProvider);
  }

  public static AndroidBluetoothSocketConnectionFactory newInstance(
      BluetoothProvider bluetoothProvider, BluetoothSocketThreadFactory threadFactory) {
    return new AndroidBluetoothSocketConnectionFactory(bluetoothProvider, threadFactory);
  }
}
