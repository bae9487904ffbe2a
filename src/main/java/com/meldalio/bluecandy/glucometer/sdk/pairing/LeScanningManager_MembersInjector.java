/*
 * Fills the leScanner and dispatcherProvider fields of an already built LeScanningManager for
 * Dagger. injectMembers takes one value from each Provider at call time and assigns them in that
 * order. The static inject methods let a component set a single field directly.
 */
package com.meldalio.bluecandy.glucometer.sdk.pairing;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.bluecandy.core.scanning.LeScanner;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LeScanningManager_MembersInjector implements MembersInjector<LeScanningManager> {
  // Providers are stored rather than values, so whether each injectMembers call gets a new or a
  // shared instance depends on that provider's scope.
  private final Provider<LeScanner> leScannerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public LeScanningManager_MembersInjector(Provider<LeScanner> leScannerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.leScannerProvider = leScannerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MembersInjector<LeScanningManager> create(Provider<LeScanner> leScannerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new LeScanningManager_MembersInjector(leScannerProvider, dispatcherProvider);
  }

  @Override
  public void injectMembers(LeScanningManager instance) {
    injectLeScanner(instance, leScannerProvider.get());
    injectDispatcherProvider(instance, dispatcherProvider.get());
  }

  public static void injectLeScanner(LeScanningManager instance, LeScanner leScanner) {
    // The field is assigned directly, so leScanner, like dispatcherProvider below, must not be
    // private in LeScanningManager.
    instance.leScanner = leScanner;
  }

  public static void injectDispatcherProvider(LeScanningManager instance,
      DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }
}
