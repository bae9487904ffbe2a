/*
 * Declares the injection method SingletonC implements for TelemonitApplication fields.
 */
package com.example.apputente.business.application;

public interface TelemonitApplication_GeneratedInjector {
  void injectTelemonitApplication(TelemonitApplication telemonitApplication);
}
