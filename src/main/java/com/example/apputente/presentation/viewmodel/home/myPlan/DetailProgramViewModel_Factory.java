/*
 * Builds DetailProgramViewModel instances for Dagger from one provider of DetailProgramModel. Each
 * get() call pulls a model from the provider and passes it to newInstance, which calls the
 * constructor. create() is a static alternative to the public constructor.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan;

import com.example.apputente.data.models.local.myPlan.DetailProgramModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailProgramViewModel_Factory implements Factory<DetailProgramViewModel> {
  private final Provider<DetailProgramModel> detailProgramModelProvider;

  public DetailProgramViewModel_Factory(
      Provider<DetailProgramModel> detailProgramModelProvider) {
    this.detailProgramModelProvider = detailProgramModelProvider;
  }

  @Override
  public DetailProgramViewModel get() {
    // The model is fetched on each call, so each view model receives whatever instance the
    // provider yields at that moment.
    return newInstance(detailProgramModelProvider.get());
  }

  public static DetailProgramViewModel_Factory create(
      Provider<DetailProgramModel> detailProgramModelProvider) {
    return new DetailProgramViewModel_Factory(detailProgramModelProvider);
  }

  public static DetailProgramViewModel newInstance(DetailProgramModel detailProgramModel) {
    return new DetailProgramViewModel(detailProgramModel);
  }
}
