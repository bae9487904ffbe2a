package com.example.apputente.common.devices.data.Fora

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.util.Log

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.FORATensiometerMeterManager
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum
import com.velveria.pclinklibrary.exceptions.CheckSumErrException
import com.velveria.pclinklibrary.meter.util.MeterManager

/**
 * Processa a notificação de alteração de característica: se o tensiômetro ainda não estiver
 * conectado, detecta o medidor, marca-o como conectado e limpa os registros em excesso.
 */
suspend fun notifyCharacteristicChanged(gatt: BluetoothGatt, connection: AndroidBluetoothConnection) {

    LogsManager.getInstance().log(LogType.INFO, "Notificação de alteração de característica recebida do dispositivo: ${gatt.device.address}")
    try{
        val foraTensiometer = DevicesManager.getInstance(Application()).getDeviceByType(
            WearableTypeEnum.FORATENSIOMETER) as? FORATensiometerP30Plus

        // Nothing happens when no tensiometer is registered or it is not a FORATensiometerP30Plus.
        if (foraTensiometer == null) return

        // Detection and record cleanup run only while not PairedConnected, so later notifications
        // skip them.
        if(foraTensiometer.connectionStatus != com.example.apputente.common.devices.enums.ConnectionStatusEnum.PairedConnected){

            val meter = MeterManager.detectConnectedMeter(connection)
            // When no meter is detected, this throws and the catch below absorbs it; status stays
            // unchanged, so the next notification retries.
            FORATensiometerMeterManager.updateMeter(meter!!) // Atualiza o meterManager com o novo meter

            // Status is set before reading records, so a failure while reading or clearing them is
            // not retried.
            foraTensiometer.connectionStatus = com.example.apputente.common.devices.enums.ConnectionStatusEnum.PairedConnected
            DevicesManager.getInstance(Application()).updateConnectionStatus(foraTensiometer.macAddress, foraTensiometer.connectionStatus)

            val mMeter = FORATensiometerMeterManager.getCurrentMeter()

            if (mMeter != null) {
                // Obter todos os registros armazenados no medidor
                val allData = mMeter.getAllStorageDataRecord(PCLinkLibraryEnum.User.CurrentUser)

                // Verificar se há 59 ou mais registros armazenados
                if (allData != null && allData.size >= 59) {
                    // Limpar todos os registros do medidor para o usuário atual
                    mMeter.clearMeasureRecords(PCLinkLibraryEnum.User.CurrentUser)
                    Log.d("FORA", "Registros excederam o limite. Dados apagados.")
                } else {
                    // Exibir a quantidade de registros sem apagar
                    Log.d("FORA", "Quantidade de registros: ${allData?.size ?: 0}")
                }
            } else {
                Log.e("FORA", "Nenhum medidor conectado")
            }


        }

    }catch(e: CheckSumErrException){
        // Both catches only print, so callers never see a failure.
        println(e)
    }catch(e: Exception){
        println(e)
    }



}
