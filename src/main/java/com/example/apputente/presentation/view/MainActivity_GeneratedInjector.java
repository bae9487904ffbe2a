/*
 * Declares one method that performs member injection on a given MainActivity.
 */
package com.example.apputente.presentation.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
