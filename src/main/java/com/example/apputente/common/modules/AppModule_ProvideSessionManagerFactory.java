/*
 * Supplies SessionManager by passing on SessionManager.getInstance() from AppModule; nothing is
 * injected into it, so create() takes no providers.
 */
package com.example.apputente.common.modules;

import com.example.apputente.common.session.SessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger's factory for SessionManager through AppModule.provideSessionManager (the form its processor writes for a Kotlin module).
 */
public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private AppModule_ProvideSessionManagerFactory() {
  }

  @Override
  public SessionManager get() {
    return provideSessionManager();
  }

  public static AppModule_ProvideSessionManagerFactory create() {
    return new AppModule_ProvideSessionManagerFactory();
  }

  public static SessionManager provideSessionManager() {
    // The module method has no scope, so every get() goes back to getInstance(); a null from it
    // makes Dagger's check throw.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionManager());
  }
}
