/*
 * Builds PermissionsHelper by calling AppModule.providePermissionsHelper, which needs no
 * dependencies, so create() takes no providers.
 */
package com.example.apputente.common.modules;

import com.example.apputente.common.helpers.PermissionsHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger's factory for PermissionsHelper through AppModule.providePermissionsHelper (the form its processor writes for a Kotlin module).
 */
public final class AppModule_ProvidePermissionsHelperFactory implements Factory<PermissionsHelper> {
  private AppModule_ProvidePermissionsHelperFactory() {
  }

  @Override
  public PermissionsHelper get() {
    // Each get() calls the module method again and yields a new helper; one shared instance under
    // @Singleton comes only from the component caching this factory.
    return providePermissionsHelper();
  }

  public static AppModule_ProvidePermissionsHelperFactory create() {
    return new AppModule_ProvidePermissionsHelperFactory();
  }

  public static PermissionsHelper providePermissionsHelper() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePermissionsHelper());
  }
}
