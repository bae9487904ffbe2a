package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.async.coroutine.Timespan
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer
import java.util.concurrent.TimeUnit

private const val GLUCOMETER_RECONNECT_DELAY_IN_SECONDS = 5L

fun DeviceConfigSet.Builder.addGlucometerDeviceConfigs(creator: GlucometerControllerProducer): DeviceConfigSet.Builder {
    // Five seconds, shared by every group below, so all listed glucometer types wait the same time
    // before reconnecting.
    val defaultReconnectDelay = Timespan(GLUCOMETER_RECONNECT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
    return extend {
        deviceConfig {
            // These type ids match the DeviceType ids in GlucometerDeviceFilter; a new model needs
            // entries in both.
            typeIds("AccuChekAviva", "AccuChekGuide", "AccuChekGuideMe", "AccuChekPerforma")
            setDeviceControllerFactory(creator)
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("AccuChekInstant")
            setDeviceControllerFactory(creator)
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("AccuChekMobile")
            setDeviceControllerFactory(creator)
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("ExactaGlance", "ReliOnPlatinum")
            setDeviceControllerFactory(creator)
            reconnectDelay = defaultReconnectDelay
        }
    }
}
