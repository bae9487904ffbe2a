/*
 * Supplies GlucometerControllerPublisher objects that need no dependencies; each get() builds a
 * new one, but the factory itself is one shared object.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection;

import dagger.internal.Factory;

public final class GlucometerControllerPublisher_Factory implements Factory<GlucometerControllerPublisher> {
  @Override
  public GlucometerControllerPublisher get() {
    return newInstance();
  }

  public static GlucometerControllerPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlucometerControllerPublisher newInstance() {
    return new GlucometerControllerPublisher();
  }

  /**
   * This holder delays creating INSTANCE until create() first touches it, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    private static final GlucometerControllerPublisher_Factory INSTANCE = new GlucometerControllerPublisher_Factory();
  }
}
