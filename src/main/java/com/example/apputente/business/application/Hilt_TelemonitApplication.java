/*
 * Base Application that builds the app's Hilt singleton component and injects the application
 * before the body of its onCreate runs. The component supplier is handed to
 * ApplicationComponentManager, which builds the component on first request. hiltInternalInject
 * then casts that component to the injector and injects this instance once.
 */
package com.example.apputente.business.application;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated
 * class, in the form Hilt's ApplicationGenerator writes it.
 */
public abstract class Hilt_TelemonitApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards against a second injection if hiltInternalInject is called again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTelemonitApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TelemonitApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass's fields are already set when its own
    // onCreate code runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((TelemonitApplication_GeneratedInjector) generatedComponent()).injectTelemonitApplication(UnsafeCasts.<TelemonitApplication>unsafeCast(this));
    }
  }
}
