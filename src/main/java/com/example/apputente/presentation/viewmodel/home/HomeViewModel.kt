package com.example.apputente.presentation.viewmodel.home

import android.app.Application
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.auxiliary.BottomNavigationData
import com.example.apputente.data.models.local.home.PatientTopBarModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.home.helper.LogoutHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * HomeViewModel: Gerencia a lógica relacionada com a barra de navegação.
 *
 * Este ViewModel é responsável por:
 * - Controlar o índice do item selecionado na barra de navegação inferior.
 * - Atualizar o índice com base nos eventos de navegação recebidos.
 * - Gerenciar navegação entre seções como Today's Program, History, My Plan e Profile.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val sessionManager: SessionManagerWrapper,
    private val apiManager: APIManager,
    private val networkManager: NetworkManager,
    private val retryHandler: RetryHandler,
    val application: Application
) : BaseViewModel() {

    // Gerenciador de banco de dados para operações locais
     private val databaseManager: DatabaseManager = DatabaseManager.getInstance()

    // Índice do item atualmente selecionado na barra de navegação
    private val _selectedItemIndex = mutableIntStateOf(0)
    val selectedItemIndex: State<Int> = _selectedItemIndex

    // Status relacionado ao paciente logado
    private val _patient = MutableStateFlow<PatientTopBarModel?>(null)
    val patient: StateFlow<PatientTopBarModel?> get() = _patient


    private val _isLogoutDialogVisible = MutableStateFlow(false)
    val isLogoutDialogVisible: StateFlow<Boolean> = _isLogoutDialogVisible.asStateFlow()

    private val logoutHelper = LogoutHelper(application)

    private val _dialogState = MutableStateFlow(DialogState.NONE)
    val homeDialogState: StateFlow<DialogState> = _dialogState


    init {
        loadPatient()
        // Logging runs on its own IO scope, detached from viewModelScope, so it is not cancelled
        // with the ViewModel and may finish after later log lines.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(LogType.INFO, "HomeView Inicializado")
        }
    }

    // Método para atualizar o índice ao clicar em um item da barra de navegação
    private fun onNavigationItemClick(index: Int) {
        // Kept private so the selection only changes through onEvent, navigation or the
        // destination listener.
        _selectedItemIndex.intValue = index
    }

    /**
     * Compares the items at both positions rather than the raw indices; both must be valid indices
     * of the item list or the lookup throws.
     */
    fun isSelected(context: Context, selected: Int, index: Int)
            : Boolean = BottomNavigationData.getBottomNavigationItem(context)[selected] ==
            BottomNavigationData.getBottomNavigationItem(context)[index]

    // Método para lidar com eventos de navegação
    fun onEvent(event: HomeViewEvent, navController: NavController) {
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(LogType.INFO, "onEvent: $event")
        }

        // The indices 0 to 3 passed here must match those in addNavigationListener and the item
        // order used by isSelected.
        return when (event) {
            // Evento de navegação para trás
            HomeViewEvent.NavigateBack -> handleNavigateBack(navController)
            // Evento para navegar à visão de Today's Program
            HomeViewEvent.NavigateTodayProgram -> navigateTo("todayProgramView", navController, 0)
            // Evento para navegar à visão de History
            HomeViewEvent.NavigateHistory -> navigateTo("historyView", navController, 1)
            // Evento para navegar à visão de My Plan
            HomeViewEvent.NavigateMyPlan -> navigateTo("myPlanView", navController, 2)
            // Evento para navegar à visão de Profile
            HomeViewEvent.NavigateProfile -> navigateTo("profileView", navController, 3)
        }
    }

    // Lida com a lógica de navegação para trás
    private fun handleNavigateBack(navController: NavController) {
        // Every branch, including a null route and the Today's Program screen itself, ends on
        // todayProgramView with index 0.
        val currentDestination = navController.currentDestination?.route

        // Log da rota atual
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(
                LogType.INFO,
                "handleNavigateBack: Rota atual é $currentDestination"
            )
        }

        // Verifica para qual tela voltar com base no destino atual
        when (currentDestination) {
            // Voltar da tela de History
            "historyView" -> {
                onNavigationItemClick(0) // Ícone "Today's Program"
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "handleNavigateBack: historyView -> todayProgramView")
                }
                navigateTo("todayProgramView", navController, 0)
            }
            // Voltar da tela de My Plan
            "myPlanView" -> {
                onNavigationItemClick(0) // Ícone "Today's Program"
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "handleNavigateBack: myPlanView -> todayProgramView")
                }
                navigateTo("todayProgramView", navController, 0)
            }
            // Voltar da tela de Profile
            "profileView" -> {
                onNavigationItemClick(0) // Ícone "Today's Program"
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "handleNavigateBack: profileView -> todayProgramView")
                }
                navigateTo("todayProgramView", navController, 0)
            }
            else -> {
                onNavigationItemClick(0) // Ícone "Today's Program"
                // Navegar para a tela Today's Program como padrão
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(
                        LogType.INFO,
                        "handleNavigateBack: $currentDestination -> todayProgramView"
                    )
                }
                navigateTo("todayProgramView", navController, 0)
            }
        }
    }
    /**
     * Observa mudanças no estado de navegação (rotas) do NavController
     * e atualiza o índice da barra de navegação com base na rota atual.
     */
    fun addNavigationListener(navController: NavController) {
        val navigationListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                destination.route?.let { route ->
                    when {
                        route == "todayProgramView" -> onNavigationItemClick(0)
                        // Only historyView is matched by prefix, so any route starting with it,
                        // including ones carrying arguments, selects index 1; the other routes
                        // need an exact match. A destination with a null route leaves the index
                        // unchanged.
                        route.startsWith("historyView") -> onNavigationItemClick(1)
                        route == "myPlanView" -> onNavigationItemClick(2)
                        route == "profileView" -> onNavigationItemClick(3)
                        else -> onNavigationItemClick(0)
                    }
                }
            }

        // Each call registers a new listener on the controller; none is removed here, so repeated
        // calls add duplicates.
        navController.addOnDestinationChangedListener(navigationListener)
    }

    /**
     * Navega para a rota indicada com estratégia de pilha única.
     * Atualiza o índice correspondente na barra de navegação.
     */
    private fun navigateTo(route: String, navController: NavController, index: Int) {
        // The index is set before navigating; the destination listener, if added, sets it again
        // from the resulting route.
        onNavigationItemClick(index)
        // Popping up to the start destination with saveState and then restoreState keeps at most
        // one entry per tab above the start screen and brings back each tab's saved state.
        // launchSingleTop stops a repeated tap from stacking the same route twice.
        navController.navigate(route) {
            // When the graph has no start route, no popUpTo is applied and the back stack keeps
            // every navigation.
            navController.graph.startDestinationRoute?.let { startDestinationRoute ->
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(
                        LogType.INFO,
                        "navigateTo: $route (popUpTo $startDestinationRoute)"
                    )
                }
                popUpTo(startDestinationRoute) {
                    saveState = true
                }
            }
            launchSingleTop = true
            restoreState = true
        }
    }


    /**
     * Carrega os dados do paciente para exibição no TopBar.
     */
    private fun loadPatient() {
        viewModelScope.launch {
            val patient = PatientManager.getPatient()
            // A model is published even when no patient is found, with empty strings for every
            // field, so after loading the value is never null. The id number field is filled from rnu.
            _patient.value = PatientTopBarModel(
                firstLastInitialName = getInitials(patient?.name ?: ""),
                name = patient?.name ?: "",
                idNumber = patient?.rnu ?: ""
            )
        }
    }

    private fun getInitials(fullName: String): String {
        // Collapses runs of whitespace after trimming, so "  x  y z " gives ["x", "y", "z"] and
        // the initials "xz"; a single word "x" gives "x"; a blank name splits to [""] and yields
        // "".
        val parts = fullName.trim().split("\\s+".toRegex())
        return if (parts.size > 1) {
            "${parts.first().first()}${parts.last().first()}"
        } else {
            parts.firstOrNull()?.firstOrNull()?.toString() ?: ""
        }
    }

    fun updateIsDialogVisible(newValue: Boolean) {
        _isLogoutDialogVisible.value = newValue
    }

    fun updateDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    suspend fun performLogout(navController: NavController) {
        // Exceptions from signOutUser are logged and swallowed, not rethrown to the caller; the
        // finally block's log lines run in both outcomes.
        try {
            logInfo("performLogout - Initiating logout process...")

            // Switches to Main dispatcher before signing out
            withContext(Dispatchers.Main) {
            }

            // Calls the logic to sign out the user
            logoutHelper.signOutUser(
                apiManager = apiManager,
                networkManager = networkManager,
                retryHandler = retryHandler,
                viewModel = this,
                navController = navController
            )

        } catch (e: Exception) {
            logError("performLogout - Error occurred during logout: ${e.message}")
            e.printStackTrace()
        } finally {
            // Switches to Main dispatcher before finishing
            withContext(Dispatchers.Main) {
            }
            logInfo("performLogout - Logout process finalized.")
            logInfo("performLogout - Logout completed successfully.")
        }
    }


}
