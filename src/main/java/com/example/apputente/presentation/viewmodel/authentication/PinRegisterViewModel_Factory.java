/*
 * Builds PinRegisterViewModel objects from a NetworkManager, an EducationalPlanContentManager and
 * a ProgramManager. The constructor or create() stores the three providers, and they are resolved
 * only inside get(). get() forwards the results through newInstance to the view model constructor.
 * No Application, Context or session object is involved, so this factory gives the view model only
 * these three managers.
 */
package com.example.apputente.presentation.viewmodel.authentication;

import com.example.apputente.common.managers.EducationalPlanContentManager;
import com.example.apputente.common.managers.NetworkManager;
import com.example.apputente.common.managers.ProgramManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinRegisterViewModel_Factory implements Factory<PinRegisterViewModel> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<EducationalPlanContentManager> educationalContentManagerProvider;

  private final Provider<ProgramManager> programManagerProvider;

  public PinRegisterViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<EducationalPlanContentManager> educationalContentManagerProvider,
      Provider<ProgramManager> programManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.educationalContentManagerProvider = educationalContentManagerProvider;
    this.programManagerProvider = programManagerProvider;
  }

  @Override
  public PinRegisterViewModel get() {
    // Each call resolves the three providers left to right and returns a new view model. An
    // exception from any provider propagates unchanged.
    return newInstance(networkManagerProvider.get(), educationalContentManagerProvider.get(), programManagerProvider.get());
  }

  public static PinRegisterViewModel_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<EducationalPlanContentManager> educationalContentManagerProvider,
      Provider<ProgramManager> programManagerProvider) {
    return new PinRegisterViewModel_Factory(networkManagerProvider, educationalContentManagerProvider, programManagerProvider);
  }

  /**
   * The parameter order here matches the PinRegisterViewModel constructor, which receives the
   * arguments unchanged.
   */
  public static PinRegisterViewModel newInstance(NetworkManager networkManager,
      EducationalPlanContentManager educationalContentManager, ProgramManager programManager) {
    return new PinRegisterViewModel(networkManager, educationalContentManager, programManager);
  }
}
