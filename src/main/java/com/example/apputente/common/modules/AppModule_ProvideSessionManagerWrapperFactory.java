/*
 * Builds the SessionManagerWrapper around the SessionManager that the given provider yields, which
 * AppModule takes from SessionManager.getInstance(). create() must receive that provider; get()
 * draws a SessionManager from it and hands it to AppModule.provideSessionManagerWrapper.
 */
package com.example.apputente.common.modules;

import com.example.apputente.common.session.SessionManager;
import com.example.apputente.common.session.SessionManagerWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger's factory for SessionManagerWrapper through AppModule.provideSessionManagerWrapper (the form its processor writes for a Kotlin module).
 */
public final class AppModule_ProvideSessionManagerWrapperFactory implements Factory<SessionManagerWrapper> {
  private final Provider<SessionManager> sessionManagerProvider;

  private AppModule_ProvideSessionManagerWrapperFactory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionManagerWrapper get() {
    // Nothing is cached here: each get() builds a new wrapper, so the single wrapper that
    // @Singleton asks for depends on the component caching this factory.
    return provideSessionManagerWrapper(sessionManagerProvider.get());
  }

  public static AppModule_ProvideSessionManagerWrapperFactory create(Provider<SessionManager> sessionManagerProvider) {
    return new AppModule_ProvideSessionManagerWrapperFactory(sessionManagerProvider);
  }

  public static SessionManagerWrapper provideSessionManagerWrapper(SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionManagerWrapper(sessionManager));
  }
}
