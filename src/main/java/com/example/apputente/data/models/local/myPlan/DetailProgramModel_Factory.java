/*
 * Supplies DetailProgramModel objects to Dagger. The Application provider is stored at
 * construction and queried only inside get(), which passes the result through newInstance to the
 * DetailProgramModel constructor. A caller that already holds an Application can call newInstance
 * directly.
 */
package com.example.apputente.data.models.local.myPlan;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailProgramModel_Factory implements Factory<DetailProgramModel> {
  private final Provider<Application> applicationProvider;

  public DetailProgramModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DetailProgramModel get() {
    return newInstance(applicationProvider.get());
  }

  public static DetailProgramModel_Factory create(Provider<Application> applicationProvider) {
    return new DetailProgramModel_Factory(applicationProvider);
  }

  public static DetailProgramModel newInstance(Application application) {
    return new DetailProgramModel(application);
  }
}
