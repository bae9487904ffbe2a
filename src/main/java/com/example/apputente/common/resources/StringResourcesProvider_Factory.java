/*
 * Builds StringResourcesProvider objects for Dagger. The constructor and create() only store the
 * Context provider. Each get() call then asks that provider for a Context and passes it through
 * newInstance to the StringResourcesProvider constructor.
 */
package com.example.apputente.common.resources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StringResourcesProvider_Factory implements Factory<StringResourcesProvider> {
  private final Provider<Context> contextProvider;

  public StringResourcesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringResourcesProvider get() {
    return newInstance(contextProvider.get());
  }

  public static StringResourcesProvider_Factory create(Provider<Context> contextProvider) {
    return new StringResourcesProvider_Factory(contextProvider);
  }

  public static StringResourcesProvider newInstance(Context context) {
    return new StringResourcesProvider(context);
  }
}
