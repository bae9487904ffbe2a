/*
 * Turns a stored device record into a live wearable object. The record's type string picks which
 * class to build, and the record's address becomes the new object's macAddress. An existing
 * wearable of the same type in currentDevices passes on its connection status, so a rebuilt object
 * does not start out disconnected while the old one is connected. A type string that no branch
 * knows gives null, so callers must handle a missing device.
 */
package com.example.apputente.common.devices.util

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.example.apputente.common.devices.data.Choicemmed.ChoicemmedScale
import com.example.apputente.common.devices.data.Choicemmed.ChoicemmedThermometer
import com.example.apputente.common.devices.data.Fora.FORATensiometerP30Plus
import com.example.apputente.common.devices.data.Fora.FORATensiometerP30PlusCallback
import com.example.apputente.common.devices.data.Roche.AccuCheck
import com.example.apputente.common.devices.data.Starmax.StarmaxPodometerS5
import com.example.apputente.common.devices.data.Vibeat.VibeatOximeter
import com.example.apputente.common.devices.data.iHealth.IHealthOximeterPO3
import com.example.apputente.common.devices.data.iHealth.IHealthScaleHS2S
import com.example.apputente.common.devices.data.iHealth.IHealthTensiometerKN550
import com.example.apputente.common.devices.data.iHealth.IHealthThermometerNT13B
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.data.models.local.devicesDb.Devices

/**
 * Holds no state. Each call builds new objects and never changes or keeps the list it is given.
 */
object WearableTypeMapper {

    /**
     * The type is matched against each wearable's wearableDeviceType name. If two wearables in
     * currentDevices share that name, firstOrNull takes the earlier one. lifecycleOwner defaults
     * to null and is passed on only to the Vibeat oximeter.
     */
    fun mapCodeToDevice(devices: Devices, application: Application, currentDevices: List<IWearable>, lifecycleOwner : LifecycleOwner? = null ): IWearable? {

        // An already known instance of the same type hands its connection status to the new one
        val weDevicesCurrent =  currentDevices.firstOrNull { it.wearableDeviceType.name == devices.type}

        // The match is on the exact string, case included. For example, "IHEALTHSCALE" builds an
        // IHealthScaleHS2S and "ihealthscale" falls to else and returns null.
        return when (devices.type) {
            //*********** Thermometer ***********//
            // iHealth - THERMOMETER
            "IHEALTHTHERMOMETER" ->
                IHealthThermometerNT13B(RegisterCallbacks(application)).apply {macAddress = devices.address
                // apply runs before the value is returned, so the caller receives the object with
                // address and status already set. With no match, connectionStatus keeps whatever
                // the constructor gave it.
                if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            // Choicemmed - THERMOMETER - AOJ20A
            "THERMOMETER_CHOICEMMED_AOJ20A" ->
                ChoicemmedThermometer(RegisterCallbacks(application),application).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            //*********** Oximeter ***********//
            // IHEALTH - OXYMETER - PO3
            "IHEALTHOXIMETER" ->
                IHealthOximeterPO3(RegisterCallbacks(application)).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            // Vibeat - OXIMETER - PF10AW
            "OXIMETER_VIBEAT_PF10AW" ->
                VibeatOximeter(RegisterCallbacks(application),application,lifecycleOwner).apply {macAddress = devices.address
                    // This is the one branch that receives lifecycleOwner, which is null when the
                    // caller leaves out the argument.
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            //*********** Scale ***********//
            // IHEALTH - SCALE - HS2S
            "IHEALTHSCALE" ->
                IHealthScaleHS2S(RegisterCallbacks(application)).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            // Choicemmed - SCALE - CS20M
            "SCALE_CHOICEMMED_CS20M" ->
                ChoicemmedScale(RegisterCallbacks(application),application).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}

           //*********** Tensiometer ***********//
            // IHEALTH - TENSIOMETER - KN550
            "IHEALTHTENSIOMETER" ->
                IHealthTensiometerKN550(RegisterCallbacks(application)).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            // FORA - TENSIOMETER - P30plus
            "FORATENSIOMETER" ->
                FORATensiometerP30Plus(FORATensiometerP30PlusCallback(application),RegisterCallbacks(application),application).apply {macAddress = devices.address
                    // The FORA branch also gets its own FORATensiometerP30PlusCallback, built from
                    // the same application, next to the shared RegisterCallbacks.
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            //*********** Podometer ***********//
            // Starmax - PODOMETER - S5
            "PODOMETER_STARMAX_S5" ->
                StarmaxPodometerS5(RegisterCallbacks(application),application).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}
            //*********** Hemoglucometer ***********//
            // Roche - Hemoglucometer - Accu-Chek
            "ROCHEGLUCOMETER" ->
                AccuCheck(RegisterCallbacks(application),application).apply {macAddress = devices.address
                    if (weDevicesCurrent != null) {this.connectionStatus = weDevicesCurrent.connectionStatus }}


            else -> null
        }
    }

}
