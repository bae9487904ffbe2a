/*
 * Starts two BLE SDKs when the application starts. One is started through a plugin singleton. For
 * the other, a bundled asset file is first copied into internal storage, and its path is then
 * passed to that SDK's init call on the main thread. The init callback's message is logged on an
 * IO coroutine.
 */
package com.example.apputente.common.devices.manager

import android.app.Application
import android.content.Context
import android.util.Log
import com.pridevan.plugin.ble.AHDevicePlugin
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.qn.device.listener.QNLogListener
import com.qn.device.out.QNBleApi
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChoicemmedManagerInitializer {
    fun loadChoicemmedThermometerSDK(application: Application) {
        val plugin = AHDevicePlugin.getInstance()
        plugin.initPlugin(application)
    }

    @Throws(FileNotFoundException::class)
    fun loadChoicemmedSDK(application: Application, logsManager: LogsManager) {
        // The copy runs synchronously on the caller's thread before the coroutine starts, so a
        // missing asset throws here and not inside the coroutine.
        val enc = copyQnFileToInternalStorage(application)
        CoroutineScope(Dispatchers.Main).launch {
            // Choicemmed SDK
            QNBleApi.getInstance(application).setLogListener(object : QNLogListener {
                override fun onLog(log: String) {
                    Log.e("QNBleApi LOGS", log)
                }

            })
            // The result code is unused; only the message text reaches the logs manager.
            QNBleApi.getInstance(application).initSdk("YOUR_QN_APP_ID", enc) { code, msg ->
                CoroutineScope(Dispatchers.IO).launch {
                    logsManager.log(LogType.INFO, "BaseApplication, Initialization file: $msg")
                }
            }
        }

    }

    @Throws(FileNotFoundException::class)
    fun copyQnFileToInternalStorage(context: Context, assetName: String ="CHAOSI20251011.qn"): String {
        val file = File(context.filesDir, assetName)
        // Lists only the root assets, for the debug log, and has no effect on the copy.
        val files = context.assets.list("")?.joinToString() ?: "No assets found"
        Log.d("ASSETS", files)

        // The copy happens only once, because an existing file of that name is kept as it is even
        // if the bundled asset later changes.
        if (!file.exists()) {
            context.assets.open(assetName).use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
        }
        return file.absolutePath
    }

}
