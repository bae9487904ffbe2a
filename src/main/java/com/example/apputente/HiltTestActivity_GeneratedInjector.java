/*
 * Declares the method the activity component uses to inject HiltTestActivity.
 */
package com.example.apputente;

public interface HiltTestActivity_GeneratedInjector {
  void injectHiltTestActivity(HiltTestActivity hiltTestActivity);
}
