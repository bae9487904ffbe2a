/*
 * Builds the Dagger object graph for the glucometer SDK and fills the fields of the SDK classes
 * that ask for injection. The Builder collects module instances: a CoreModule must be supplied,
 * and the other modules get default instances when left unset. BlueCandyComponentImpl then wires
 * every provider once, in initialize. Providers wrapped in DoubleCheck hand out one shared
 * instance per component. The IoCoroutineScope, TimeSyncServer and GlucometerControllerProducer
 * providers are unscoped and ask their module again on each get. The two inject methods draw the
 * scanner and connection manager from the single shared Bluecandy instance.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph;

import android.content.Context;

import com.meldalio.async.coroutine.DispatcherProvider;
import com.meldalio.async.coroutine.IoCoroutineScope;
import com.meldalio.async.rx.SchedulerProvider;
import com.meldalio.bluecandy.android.Bluecandy;
import com.meldalio.bluecandy.android.timesync.TimeSyncServer;
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet;
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory;
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager;
import com.meldalio.bluecandy.core.scanning.LeScanner;
import com.meldalio.bluecandy.glucometer.sdk.connection.DeviceConnectionController;
import com.meldalio.bluecandy.glucometer.sdk.connection.DeviceConnectionController_MembersInjector;
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer;
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer_Factory;
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerPublisher;
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerPublisher_Factory;
import com.meldalio.bluecandy.glucometer.sdk.pairing.LeScanningManager;
import com.meldalio.bluecandy.glucometer.sdk.pairing.LeScanningManager_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBlueCandyComponent {
  private DaggerBlueCandyComponent() {
  }

  /**
   * Each call returns a separate Builder, and each build() creates a new component with its own
   * set of shared instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * This is the only module with no default, so build() cannot succeed until coreModule(...) has
     * been called.
     */
    private CoreModule coreModule;

    private BluecandyModule bluecandyModule;

    private ConnectedDevicesModule connectedDevicesModule;

    private HardwareModule hardwareModule;

    private TimeSyncModule timeSyncModule;

    private Builder() {
    }

    public Builder bluecandyModule(BluecandyModule bluecandyModule) {
      this.bluecandyModule = Preconditions.checkNotNull(bluecandyModule);
      return this;
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder connectedDevicesModule(ConnectedDevicesModule connectedDevicesModule) {
      this.connectedDevicesModule = Preconditions.checkNotNull(connectedDevicesModule);
      return this;
    }

    public Builder hardwareModule(HardwareModule hardwareModule) {
      this.hardwareModule = Preconditions.checkNotNull(hardwareModule);
      return this;
    }

    @Deprecated
    public Builder glucometerModule(GlucometerModule glucometerModule) {
      Preconditions.checkNotNull(glucometerModule);
      return this;
    }

    public Builder timeSyncModule(TimeSyncModule timeSyncModule) {
      this.timeSyncModule = Preconditions.checkNotNull(timeSyncModule);
      return this;
    }

    /**
     * Missing optional modules are filled in before the component is made. Calling build() twice
     * on one Builder gives two components that share the module objects but hold separate
     * DoubleCheck caches.
     */
    public BlueCandyComponent build() {
      if (bluecandyModule == null) {
        this.bluecandyModule = new BluecandyModule();
      }
      // This line fails the build when coreModule was never set. Its position among the defaults
      // does not matter, because none of the defaults depend on it.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      if (connectedDevicesModule == null) {
        this.connectedDevicesModule = new ConnectedDevicesModule();
      }
      if (hardwareModule == null) {
        this.hardwareModule = new HardwareModule();
      }
      if (timeSyncModule == null) {
        this.timeSyncModule = new TimeSyncModule();
      }
      return new BlueCandyComponentImpl(bluecandyModule, coreModule, connectedDevicesModule, hardwareModule, timeSyncModule);
    }
  }

  private static final class BlueCandyComponentImpl implements BlueCandyComponent {
    private final BlueCandyComponentImpl blueCandyComponentImpl = this;

    private Provider<Context> providesContextProvider;

    private Provider<DispatcherProvider> providesDispatcherProvider;

    private Provider<SchedulerProvider> providesSchedulerProvider;

    private Provider<DataConverterFactory> providesDataConverterFactoryProvider;

    private Provider<GlucometerControllerPublisher> glucometerControllerPublisherProvider;

    private Provider<IoCoroutineScope> providesIoCoroutineScopeProvider;

    private Provider<TimeSyncServer> providesTimeSyncServerProvider;

    private Provider<GlucometerControllerProducer> glucometerControllerProducerProvider;

    private Provider<DeviceConfigSet> providesDeviceControllerFactorySetProvider;

    private Provider<Bluecandy> providesBluecandyProvider;

    /**
     * Only this module is kept after construction, because leScanner() and
     * deviceConnectionManager() call into it on every injection. The other modules are needed only
     * inside initialize.
     */
    private final BluecandyModule bluecandyModule;

    private BlueCandyComponentImpl(BluecandyModule bluecandyModuleParam,
        CoreModule coreModuleParam, ConnectedDevicesModule connectedDevicesModuleParam,
        HardwareModule hardwareModuleParam, TimeSyncModule timeSyncModuleParam) {
      this.bluecandyModule = bluecandyModuleParam;
      // All provider fields stay null until this line runs, so it must finish before any inject
      // call can work.
      initialize(bluecandyModuleParam, coreModuleParam, connectedDevicesModuleParam, hardwareModuleParam, timeSyncModuleParam);

    }

    /**
     * The scanner is not cached here; each LeScanningManager injection asks the module again,
     * passing the one Bluecandy shared by the component.
     */
    private LeScanner leScanner() {
      return BluecandyModule_ProvidesLeScannerFactory.providesLeScanner(bluecandyModule, providesBluecandyProvider.get());
    }

    private DeviceConnectionManager deviceConnectionManager() {
      return BluecandyModule_ProvidesDeviceConnectionManagerFactory.providesDeviceConnectionManager(bluecandyModule, providesBluecandyProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BluecandyModule bluecandyModuleParam,
        final CoreModule coreModuleParam, final ConnectedDevicesModule connectedDevicesModuleParam,
        final HardwareModule hardwareModuleParam, final TimeSyncModule timeSyncModuleParam) {
      // Each create() captures the current value of the provider fields passed to it. The
      // assignments must therefore stay in dependency order; for example, the scope on the line
      // for providesIoCoroutineScopeProvider needs providesDispatcherProvider set first, or it
      // would capture null.
      this.providesContextProvider = DoubleCheck.provider(CoreModule_ProvidesContextFactory.create(coreModuleParam));
      this.providesDispatcherProvider = DoubleCheck.provider(BluecandyModule_ProvidesDispatcherProviderFactory.create(bluecandyModuleParam));
      this.providesSchedulerProvider = DoubleCheck.provider(BluecandyModule_ProvidesSchedulerProviderFactory.create(bluecandyModuleParam));
      this.providesDataConverterFactoryProvider = DoubleCheck.provider(ConnectedDevicesModule_ProvidesDataConverterFactoryFactory.create(connectedDevicesModuleParam));
      // Cached, so the publisher handed to the producer chain is the same object injected into
      // DeviceConnectionController below, which links the two.
      this.glucometerControllerPublisherProvider = DoubleCheck.provider(GlucometerControllerPublisher_Factory.create());
      // Unscoped, so every get makes a new scope through the module. Each TimeSyncServer built
      // below receives whichever scope is made at that moment.
      this.providesIoCoroutineScopeProvider = BluecandyModule_ProvidesIoCoroutineScopeFactory.create(bluecandyModuleParam, providesDispatcherProvider);
      this.providesTimeSyncServerProvider = TimeSyncModule_ProvidesTimeSyncServerFactory.create(timeSyncModuleParam, providesContextProvider, providesIoCoroutineScopeProvider);
      this.glucometerControllerProducerProvider = GlucometerControllerProducer_Factory.create(providesDispatcherProvider, providesSchedulerProvider, glucometerControllerPublisherProvider, providesTimeSyncServerProvider);
      // Caching the config set means its producer, and the TimeSyncServer behind that producer,
      // are built only once per component, even though their own providers are unscoped.
      this.providesDeviceControllerFactorySetProvider = DoubleCheck.provider(HardwareModule_ProvidesDeviceControllerFactorySetFactory.create(hardwareModuleParam, glucometerControllerProducerProvider));
      // Bluecandy is built lazily on its first get. That first call pulls in the Context,
      // dispatchers, schedulers, converter factory and config set.
      this.providesBluecandyProvider = DoubleCheck.provider(BluecandyModule_ProvidesBluecandyFactory.create(bluecandyModuleParam, providesContextProvider, providesDispatcherProvider, providesSchedulerProvider, providesDataConverterFactoryProvider, providesDeviceControllerFactorySetProvider));
    }

    @Override
    public void inject(LeScanningManager leScanningManager) {
      injectLeScanningManager(leScanningManager);
    }

    @Override
    public void inject(DeviceConnectionController deviceConnectionController) {
      injectDeviceConnectionController(deviceConnectionController);
    }

    /**
     * The scanner is resolved first, so the first injection of either kind triggers construction
     * of Bluecandy and its whole dependency chain.
     */
    private LeScanningManager injectLeScanningManager(LeScanningManager instance) {
      LeScanningManager_MembersInjector.injectLeScanner(instance, leScanner());
      LeScanningManager_MembersInjector.injectDispatcherProvider(instance, providesDispatcherProvider.get());
      return instance;
    }

    private DeviceConnectionController injectDeviceConnectionController(
        DeviceConnectionController instance) {
      // The connection manager comes from the same cached Bluecandy as the scanner, and the
      // publisher is the single cached instance shared with the controller producers.
      DeviceConnectionController_MembersInjector.injectDeviceConnectionManager(instance, deviceConnectionManager());
      DeviceConnectionController_MembersInjector.injectDispatcherProvider(instance, providesDispatcherProvider.get());
      DeviceConnectionController_MembersInjector.injectGlucometerControllerPublisher(instance, glucometerControllerPublisherProvider.get());
      return instance;
    }
  }
}
