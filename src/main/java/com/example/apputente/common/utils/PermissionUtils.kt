package com.example.apputente.common.utils

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Classe utilitária para verificar permissões da aplicação.
 *
 * Recebe uma instância de `Application` como contexto para acessar APIs do sistema, como a checagem de permissões.
 *
 * @property application instância da aplicação utilizada para acessar serviços do sistema.
 */
class PermissionUtils(private val application: Application) {

    /**
     * Verifica se a permissão de localização com alta precisão (GPS) foi concedida.
     *
     * @return `true` se `ACCESS_FINE_LOCATION` estiver concedida, caso contrário `false`.
     */
    fun isLocationPermissionGranted(): Boolean {
        // Only the fine permission is checked, so a grant of approximate location alone returns
        // false.
        return ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
