package com.example.apputente.presentation.viewmodel.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.example.apputente.business.system.pushnotification.PushNotificationManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PermissionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiManager: APIManager,
    private val application: Application
): BaseViewModel() {

    // Estado para a permissão de notificações push
    val notificationPushEnabled = mutableStateOf(false)

    // Estado para a permissão de lembrar prescrição
    val reminderPrescriptionEnabled = mutableStateOf(false)

    // Estado para a permissão de localização
    private val locationEnabled = mutableStateOf(false)

    // Verificador da permissão de Bluetooth
    private var bluetoothVerify: BluetoothVerifyUtils = BluetoothVerifyUtils(context)

    // Instância de PermissionUtils
    private var locationPermissionChecker = PermissionUtils(application)

    // MutableStateFlow para armazenar o estado de permissão da localização
    private val _isLocationPermissionGranted = MutableStateFlow(locationPermissionChecker.isLocationPermissionGranted())

    // expondo uma versão imutável de _isLocationPermissionGranted para o lado que não é responsivel por alterá-la
    val isLocationPermissionGranted: StateFlow<Boolean> = _isLocationPermissionGranted

    // MutableStateFlow para armazenar o estado de permissão do Bluetooth
    private val _bluetoothEnabled = MutableStateFlow(bluetoothVerify.isBluetoothPermissionGranted())

    // expondo uma versão imutável de _bluetoothEnabled para o lado que não é responsivel por alterá-la
    val bluetoothEnabled = _bluetoothEnabled.asStateFlow()

    // definindo o estado inicial da visibilidade da caixa de dialog de ligar as notificações push
    private val _isDialogVisibleStateFlow = MutableStateFlow(false)

    // observa a visibilidade do dialog e notifica a UI
    val isDialogVisibleStateFlow: StateFlow<Boolean> = _isDialogVisibleStateFlow


    // Criar uma instância do PushNotificationManager
    private val pushNotificationManager = PushNotificationManager(context)

    /**
     * The current system setting is read before the receiver is registered, so the state starts
     * correct and the receiver only has to report later changes.
     */
    init {
        checkNotificationPermission()
        registerNotificationReceiver()
    }

    // controla a visibilidade da dialog toddle no switch push notification
    fun updateIsDialogVisible(isVisible: Boolean) {
        _isDialogVisibleStateFlow.value = isVisible
    }

    // controla o estado de permissão do bluetooth
    fun checkBluetoothPermission() {
        // Grants can change outside the app, for example in system settings, so callers re-read
        // them here instead of relying on the value captured at construction.
        viewModelScope.launch {
            val isEnabled = bluetoothVerify.isBluetoothPermissionGranted()
            _bluetoothEnabled.value = isEnabled
        }
    }

    fun checkPermission() {
        viewModelScope.launch {
            val isGranted = locationPermissionChecker.isLocationPermissionGranted()
            _isLocationPermissionGranted.value = isGranted
        }
    }

    // Função para verificar a permissão de notificações push do sistema ao iniciar o componente
    private fun checkNotificationPermission() {
        // This reads the system-level notification setting once, when the ViewModel is created.
        val areNotificationsEnabled = pushNotificationManager.areNotificationsEnabled()
        notificationPushEnabled.value = areNotificationsEnabled // Atualiza o estado
    }

    // Função para alternar a permissão de Bluetooth e atualizar o estado
    fun toggleBluetoothPermission() {
        if (!bluetoothEnabled.value) {
            showSettingsConfirmation(PermissionType.BLUETOOTH)
        } else {
            // Aqui você pode chamar a chave para desativar o Bluetooth, se necessário
            showSettingsConfirmation(PermissionType.BLUETOOTH)
        }
    }

    // Função para alternar a permissão de localização
    fun toggleLocationPermission() {
        if (!locationEnabled.value) {
            showSettingsConfirmation(PermissionType.LOCATION)
        } else {
            showSettingsConfirmation(PermissionType.LOCATION)
        }
    }

    // Função para alternar o status das notificações push
    fun toggleNotification() {
        // The patient id is read once before branching. With no patient, the local state still
        // flips, but the server is not told.
        val patientId = PatientManager.getPatient()?.patientId
        if (notificationPushEnabled.value) {
            // Exibe o diálogo de confirmação para desabilitar
            updateIsDialogVisible(true)
            // Turning off only opens the dialog. The local flag, the server and the system-level
            // disable are updated in notificationDisable.
        } else {
            // Ativa as notificações
            pushNotificationManager.enableNotifications() // Ativa as notificações
            notificationPushEnabled.value = true // Atualiza o estado local
            viewModelScope.launch {
                patientId?.let { apiManager.pushNotificationStatus(it, true) } // Passar true
            }
        }
    }

    // Desativa as notificações push
    fun notificationDisable() {
        // The dialog is hidden before notifications are disabled. The local flag and the server
        // are updated here; the receiver callback may also report the new state.
        updateIsDialogVisible(false)

        pushNotificationManager.disableNotifications() // Desativa as notificações
        val patientId = PatientManager.getPatient()?.patientId
        notificationPushEnabled.value = false // Atualiza o estado local
        viewModelScope.launch {
            patientId?.let { apiManager.pushNotificationStatus(it, false) } // Passar false
        }

    }

    // Registra o receptor para atualizações de notificações push
    private fun registerNotificationReceiver() {
        // The callback can fire at any time and overwrites whatever the toggle last set locally.
        pushNotificationManager.registerNotificationReceiver { isEnabled ->
            // Atualiza o estado das notificações push com base no estado recebido
            notificationPushEnabled.value = isEnabled
        }
    }

    /**
     * The receiver is unregistered when the ViewModel is cleared, so it does not outlive the
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        // Desregistra o receptor quando a ViewModel não é mais necessária
        pushNotificationManager.unregisterNotificationReceiver()
    }
    // Função para exibir um alerta e abrir as configurações do sistema para o tipo de permissão
    fun showSettingsConfirmation(permissionType: PermissionType) {
        viewModelScope.launch {
            when (permissionType) {
                PermissionType.LOCATION -> {
                    val permissionSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The context is the application context, not an Activity. startActivity
                        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The "package" scheme with this app's package name opens this app's own
                        // details page, where the user grants or revokes its permissions.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(permissionSettingsIntent)
                }
                PermissionType.BLUETOOTH -> {
                    val permissionSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(permissionSettingsIntent)
                }
                PermissionType.REMEMBER -> {
                    TODO()
                }
                // Unlike the other types, this branch opens no settings screen and makes no API
                // call. It only hides the dialog and clears the local flag.
                PermissionType.NOTIFICATION -> {
                    // Desativa o estado de notificações ao cancelar a permissão
                    updateIsDialogVisible(false)
                    notificationPushEnabled.value = false // Atualiza o estado para desativar notificações

                }
            }
        }
    }
}
