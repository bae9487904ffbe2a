/*
 * Sets up process-wide services when the app starts and ties BLE connections to the app's
 * visibility. onCreate initializes the database, session, preference and log managers, the device
 * SDK and Firebase; an SDK or Firebase failure is logged through applicationScope instead of
 * stopping startup. A process lifecycle observer saves the connected BLE devices into
 * BleReconnectStore and disconnects them when the app goes to the background, then reconnects
 * those same devices when it returns. attachBaseContext forces Portuguese resources before
 * onCreate runs, and an uncaught-exception handler records the crash, schedules MainActivity to
 * start one second later and ends the process.
 */
package com.example.apputente.business.application

import android.app.AlarmManager
import android.app.PendingIntent
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.navigation.NavigationManager
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.common.utils.AppLifecycleObserver
import com.example.apputente.data.application.ApplicationRoomDatabase
import com.example.apputente.presentation.view.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.meldalio.bluecandy.glucometer.sdk.InitializationManager

import dagger.hilt.android.HiltAndroidApp

import java.util.Locale

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Hilt necessário para que a UI desta aplicação use injeção de dependência com Hilt
@HiltAndroidApp
class TelemonitApplication : Hilt_TelemonitApplication() {

    // A instance of the database using Room.
    private var database: ApplicationRoomDatabase? = null

    // The context of the application.
    lateinit var context: Context

    // A singleton instance of the application itself.
    companion object {
        /**
         * Assigned in onCreate, so reading it through getInstance before then throws
         * UninitializedPropertyAccessException, as with any unset lateinit.
         */
        private lateinit var instance: TelemonitApplication
        fun getInstance() = instance

    }

    // A singleton instance of DevicesManager.
    lateinit var devicesManager: DevicesManager

    // A singleton instance of the EventHubService.
    private lateinit var eventHubService: EventHubService

    // Application Scope for coroutines,scope is bound to the application lifecycle and can be used
    // to launch coroutines that should be running as long as the application is alive.
    private val applicationScope = CoroutineScope(SupervisorJob())

    // Called when the application is created.
    override fun onCreate() {
        super.onCreate()
        // DatabaseManager is initialized before the Room database is opened, and Room receives
        // applicationScope, the same scope that onTerminate cancels.
        DatabaseManager.getInstance().init(this)
        database = ApplicationRoomDatabase.getDatabase(this, applicationScope)

        // The previous handler is captured before it is replaced, so handleUncaughtException can
        // still pass the crash on to it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(thread, throwable, defaultHandler)
        }

        // instance and context are assigned only here, so getInstance and context cannot be used
        // until onCreate reaches this point.
        instance = this
        context = applicationContext
        eventHubService = EventHubService()

        SessionManager.getInstance().initializeSharedPreferences(applicationContext)
        UserPreferencesManager.getInstance().initializeSharedPreferences(applicationContext)
        LogsManager.getInstance().init(this)

        // A failure in the SDK setup is caught so that the rest of onCreate still runs, and the
        // error is logged in a coroutine on applicationScope rather than inline.
        try {
            Log.i("TelemonitApplication", "Initializing DevicesManager")
            InitializationManager(this)
        } catch (e: Exception) {
            applicationScope.launch {
                LogsManager.getInstance().log(LogType.ERROR, "Erro ao inicializar o DeviceManager: ${e.message}")
            }
        }

        // Firebase uses the same pattern: startup continues if initialization throws, and the
        // error goes to LogsManager asynchronously.
        try {
            FirebaseApp.initializeApp(this)
            Log.i("TelemonitApplication", "Firebase initialized successfully")
        } catch (e: Exception) {
            applicationScope.launch {
                LogsManager.getInstance().log(
                    LogType.ERROR,
                    "Erro ao inicializar o Firebase: ${e.message}"
                )
            }
        }

        // Observing ProcessLifecycleOwner tracks the whole process, so these callbacks follow the
        // app moving between foreground and background rather than any single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppLifecycleObserver(
                //Quando a app entra em segundo plano:
                {
                    val connectedDevices: List<BleDevice?>? =
                        BleManager.getInstance().allConnectedDevice
                    // The store is cleared before it is refilled so that devices from an earlier
                    // background period are not reconnected twice; for example, with devices A and
                    // B connected, the list ends as [A, B].
                    BleReconnectStore.lastConnectedMacs.clear()
                    if (connectedDevices != null) {
                        for (device in connectedDevices) {
                            BleReconnectStore.lastConnectedMacs.add(device!!)
                        }
                    }
                    // The disconnect comes only after the snapshot, because the snapshot has to
                    // list the devices while they are still connected.
                    BleManager.getInstance().disconnectAllDevice()
                },
                //Quando a app volta ao primeiro plano:
                {
                    // Each saved device gets its own connect call. The callbacks only log, and the
                    // store is not cleared here, so the same list is retried on each return until
                    // the next background pass replaces it.
                    for (device in BleReconnectStore.lastConnectedMacs) {
                        BleManager.getInstance().connect(device, object : BleGattCallback() {
                            override fun onStartConnect() {
                                Log.d(
                                    "AppLifecycleObserver",
                                    "onStartConnect | Connecting to device with MAC: ${device.mac}"
                                )
                            }

                            override fun onConnectFail(
                                bleDevice: BleDevice?,
                                exception: BleException?
                            ) {
                                Log.d("AppLifecycleObserver", "onConnectFail: ${exception?.description}")
                            }

                            override fun onConnectSuccess(
                                newDevice: BleDevice?,
                                gatt: BluetoothGatt?,
                                status: Int
                            ) {
                                Log.d("AppLifecycleObserver", "onConnectSuccess:")
                            }

                            override fun onDisConnected(
                                isActiveDisConnected: Boolean,
                                device: BleDevice?,
                                gatt: BluetoothGatt?,
                                status: Int
                            ) {
                                Log.d("AppLifecycleObserver", "onDisConnected")
                            }
                        })
                    }

                },
                //Quando a app fecha
                {
                    BleManager.getInstance().disconnectAllDevice()
                },
                {
                    // This is the fourth callback given to AppLifecycleObserver, and it asks
                    // NavigationManager to choose a screen from the current state.
                    NavigationManager.getInstance().requestNavigationBasedOnState()
                }
            )
        )
    }

    // Called when the application is terminated.
    override fun onTerminate() {
        super.onTerminate()
        // eventHubService is lateinit and assigned in onCreate, so this call depends on onCreate
        // having run.
        eventHubService.eventClosed() // Closes the messages service for every instance of it.
        // Cancelling the scope also stops any error-logging coroutines launched from onCreate that
        // are still pending.
        applicationScope.cancel()
    }

    // Called when the application is attached to the base context.
    override fun attachBaseContext(base: Context) {
        // This runs before onCreate, so every resource lookup through the application context
        // already uses the Portuguese configuration.
        val context = setLocale(base)
        super.attachBaseContext(context)
    }

    // Set the locale for the application.
    private fun setLocale(context: Context): Context {
        // A language-only locale with no country; it also becomes the JVM default, which affects
        // locale-dependent formatting everywhere in the process.
        val locale = Locale("pt")
        Locale.setDefault(locale)

        // The configuration is copied so that the base context's own configuration stays
        // unchanged, and createConfigurationContext builds a new context from the copy.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // Layout direction follows the locale, which is left-to-right for Portuguese.
        config.setLayoutDirection(locale)

        return context.createConfigurationContext(config)
    }

    // Logs the crash, schedules a restart of MainActivity and ends the process.
    private fun handleUncaughtException(
        thread: Thread,
        throwable: Throwable,
        defaultHandler: Thread.UncaughtExceptionHandler?
    ) {
        // The crash is written to the log and to Crashlytics before any step that could end the
        // process.
        logError("CRASH: ${thread.name}\n${throwable.stackTraceToString()}")
        FirebaseCrashlytics.getInstance().recordException(throwable)

        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes MainActivity the root of a fresh task on restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // FLAG_ONE_SHOT lets this pending intent fire only once, FLAG_IMMUTABLE prevents the
        // sender from changing its intent, and request code 0 identifies it.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device, so MainActivity is launched about
        // 1000 ms after the crash even when the screen is off.
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 1000,
            pendingIntent
        )

        // The default handler runs only once the restart is scheduled, because it may end the
        // process.
        defaultHandler?.uncaughtException(thread, throwable)

        // Reached if the default handler returns or is null; exit status 2 ends the process, so
        // the scheduled alarm starts the app in a new process.
        exitProcess(2)
    }
}
