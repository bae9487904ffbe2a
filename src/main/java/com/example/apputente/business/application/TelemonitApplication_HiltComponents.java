/*
 * Declares the Dagger component tree Hilt uses for the app: SingletonC is the root @Component, and
 * every other nested class is a subcomponent reached from it. Each parent installs a small builder
 * module. The module's subcomponents attribute makes the child's Builder injectable in the parent,
 * and its @Binds method exposes that Builder under Hilt's generic builder type. Hilt's component
 * managers fetch those generic builders through the entry-point interfaces the parents implement,
 * so a child can only be built once its parent exists: SingletonC, then ActivityRetainedC or
 * ServiceC, then ActivityC or ViewModelC, then FragmentC or ViewC, then ViewWithFragmentC.
 */
package com.example.apputente.business.application;

import com.example.apputente.HiltTestActivity_GeneratedInjector;
import com.example.apputente.common.modules.AppModule;
import com.example.apputente.common.modules.HelpersModule;
import com.example.apputente.common.modules.NetworkModule;
import com.example.apputente.presentation.view.MainActivity_GeneratedInjector;
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.authentication.LoginPinViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.authentication.PinRegisterViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.authentication.SMSCodeViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.connectDevices.ConnectDeviceViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalContentViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanPlusViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalThemePlusViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.exercise.ExerciseRegisterViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.exercise.ExerciseSessionResumeViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.exercise.InitialExerciseViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.exercise.StartExerciseViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.HomeViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.PermissionViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.history.HistoryEducationalPlanDetailViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailProgramViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.myPlan.MyPlanViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.home.profile.ProfileViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.measurements.ManualMeasurementsSharedViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.onboardingPlan.MeasurementDeviceViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.questionnaire.OnboardingQuestionnaireViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireResultViewModel_HiltModules;
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: it groups the nested component and module types under one name and has no state or
 * behaviour of its own.
 */
public final class TelemonitApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private TelemonitApplication_HiltComponents() {
  }

  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Narrows Hilt's ViewWithFragmentComponentBuilder to this component so Dagger can build it;
     * ViewWithFragmentCBuilderModule maps it back to the generic type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component, child of ActivityC via FragmentCBuilderModule. Installing
   * ViewWithFragmentCBuilderModule makes it the parent of ViewWithFragmentC, and
   * ViewWithFragmentComponentBuilderEntryPoint is how Hilt's view manager pulls that builder out
   * of a fragment's component.
   */
  @Subcomponent(
      modules = TelemonitApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Reached by Hilt's fragment manager as FragmentComponentBuilder; it takes the fragment
     * instance before build().
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder in ViewCBuilderModule; it takes the view before build().
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule here binds one view model into the map that HiltViewModelFactory reads, and
   * every view model listed also has its KeyModule in ActivityRetainedC, so the two lists name the
   * same view models and a new one goes into both.
   * HiltWrapper_HiltViewModelFactory_ViewModelModule supplies the factory's own bindings. Array
   * order has no effect on the graph.
   */
  @Subcomponent(
      modules = {
      ConnectDeviceViewModel_HiltModules.BindsModule.class,
      DetailDeviceViewModel_HiltModules.BindsModule.class,
      DetailProgramViewModel_HiltModules.BindsModule.class,
      EducationalContentViewModel_HiltModules.BindsModule.class,
      EducationalPlanPlusViewModel_HiltModules.BindsModule.class,
      EducationalPlanViewModel_HiltModules.BindsModule.class,
      EducationalThemePlusViewModel_HiltModules.BindsModule.class,
      ExerciseRegisterViewModel_HiltModules.BindsModule.class,
      ExerciseSessionResumeViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HistoryEducationalPlanDetailViewModel_HiltModules.BindsModule.class,
      HomeViewModel_HiltModules.BindsModule.class,
      InitialExerciseViewModel_HiltModules.BindsModule.class,
      LoginPinViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      ManualMeasurementsSharedViewModel_HiltModules.BindsModule.class,
      MeasurementDeviceViewModel_HiltModules.BindsModule.class,
      MyPlanViewModel_HiltModules.BindsModule.class,
      NotificationsSharedViewModel_HiltModules.BindsModule.class,
      OnboardingPlanViewModel_HiltModules.BindsModule.class,
      OnboardingQuestionnaireViewModel_HiltModules.BindsModule.class,
      PermissionViewModel_HiltModules.BindsModule.class,
      PinRegisterViewModel_HiltModules.BindsModule.class,
      PlusButtonViewModel_HiltModules.BindsModule.class,
      ProfileViewModel_HiltModules.BindsModule.class,
      QuestionnaireResultViewModel_HiltModules.BindsModule.class,
      QuestionnaireViewModel_HiltModules.BindsModule.class,
      SMSCodeViewModel_HiltModules.BindsModule.class,
      SharedDeviceNavigationViewModel_HiltModules.BindsModule.class,
      SpontaneousPrescriptionsSharedViewModel_HiltModules.BindsModule.class,
      StartExerciseViewModel_HiltModules.BindsModule.class,
      SynchronizeViewModel_HiltModules.BindsModule.class,
      TodayProgramViewModel_HiltModules.BindsModule.class
  })
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // A separate ViewModelC is built for each view-model instance, so @ViewModelScoped bindings
    // are shared only among that one view model's dependencies. The builder takes the
    // SavedStateHandle before build().
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityC's parent ActivityRetainedC. HiltTestActivity and
   * MainActivity are the only activities it declares injection methods for, through the two
   * injector interfaces. Its builder modules make it parent of FragmentC and ViewC, and the
   * entry-point interfaces let the fragment and view managers fetch those builders from it.
   */
  @Subcomponent(
      modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      TelemonitApplication_HiltComponents.FragmentCBuilderModule.class,
      TelemonitApplication_HiltComponents.ViewCBuilderModule.class
  })
  @ActivityScoped
  public static abstract class ActivityC implements HiltTestActivity_GeneratedInjector, MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder; it takes the activity before build(), and @ActivityScoped
    // bindings live as long as that component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that lasts across configuration changes of one activity, child of SingletonC via
   * ActivityRetainedCBuilderModule. It installs both ActivityCBuilderModule and
   * ViewModelCBuilderModule, so an activity component and its view-model components share it as
   * parent and see its saved-state and lifecycle bindings. The KeyModules tell the factory which
   * view-model classes Hilt can build.
   */
  @Subcomponent(
      modules = {
      ConnectDeviceViewModel_HiltModules.KeyModule.class,
      DetailDeviceViewModel_HiltModules.KeyModule.class,
      DetailProgramViewModel_HiltModules.KeyModule.class,
      EducationalContentViewModel_HiltModules.KeyModule.class,
      EducationalPlanPlusViewModel_HiltModules.KeyModule.class,
      EducationalPlanViewModel_HiltModules.KeyModule.class,
      EducationalThemePlusViewModel_HiltModules.KeyModule.class,
      ExerciseRegisterViewModel_HiltModules.KeyModule.class,
      ExerciseSessionResumeViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_ActivitySavedStateHandleModule.class,
      HistoryEducationalPlanDetailViewModel_HiltModules.KeyModule.class,
      HomeViewModel_HiltModules.KeyModule.class,
      InitialExerciseViewModel_HiltModules.KeyModule.class,
      LoginPinViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      ManualMeasurementsSharedViewModel_HiltModules.KeyModule.class,
      MeasurementDeviceViewModel_HiltModules.KeyModule.class,
      MyPlanViewModel_HiltModules.KeyModule.class,
      NotificationsSharedViewModel_HiltModules.KeyModule.class,
      OnboardingPlanViewModel_HiltModules.KeyModule.class,
      OnboardingQuestionnaireViewModel_HiltModules.KeyModule.class,
      PermissionViewModel_HiltModules.KeyModule.class,
      PinRegisterViewModel_HiltModules.KeyModule.class,
      PlusButtonViewModel_HiltModules.KeyModule.class,
      ProfileViewModel_HiltModules.KeyModule.class,
      QuestionnaireResultViewModel_HiltModules.KeyModule.class,
      QuestionnaireViewModel_HiltModules.KeyModule.class,
      SMSCodeViewModel_HiltModules.KeyModule.class,
      SharedDeviceNavigationViewModel_HiltModules.KeyModule.class,
      SpontaneousPrescriptionsSharedViewModel_HiltModules.KeyModule.class,
      StartExerciseViewModel_HiltModules.KeyModule.class,
      SynchronizeViewModel_HiltModules.KeyModule.class,
      TelemonitApplication_HiltComponents.ActivityCBuilderModule.class,
      TelemonitApplication_HiltComponents.ViewModelCBuilderModule.class,
      TodayProgramViewModel_HiltModules.KeyModule.class
  })
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder and reached through the builder entry point on
    // SingletonC; @ActivityRetainedScoped bindings are created once per retained component, not
    // per activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Takes the service before build() and is fetched through ServiceComponentBuilderEntryPoint on
     * SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
      AppModule.class,
      ApplicationContextModule.class,
      HelpersModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      NetworkModule.class,
      TelemonitApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
      TelemonitApplication_HiltComponents.ServiceCBuilderModule.class
  })
  @Singleton
  public static abstract class SingletonC implements TelemonitApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Pure alias, no code runs: a request for ViewWithFragmentComponentBuilder is served by a new
     * ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a fragment component can only exist under an activity component.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentBuilderEntryPoint on ActivityC returns the builder through this alias.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, making fragment-free views children of the activity.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder inside the activity component.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so view-model components do not depend on any
   * one activity instance.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Visible to ActivityC as well, since children inherit every binding of their parent.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, placing activity components under the retained one.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentBuilderEntryPoint on ActivityRetainedC returns the builder through this
     * alias.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, the only parent ActivityRetainedC has.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Returned through the builder entry point SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components sit directly under the root.
   */
  @Module(
      subcomponents = TelemonitApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceComponentBuilder to ServiceC.Builder for the service component manager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
