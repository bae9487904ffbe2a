/*
 * Builds and runs the app's Compose navigation from one process-wide singleton that owns three
 * navigation hosts: the main graph, which starts at the splash screen, a nested home host with
 * sliding tab screens, and an exercise host. Other code asks for a state-based jump through
 * requestNavigationBasedOnState. That call picks a route from the ApplicationManager login state
 * and queues it in a buffered channel. SetNavigationHost drains the channel into its own
 * controller through a NavigationEventCollector. ObserveNavigationHistory starts coroutines that
 * pass controllers and this manager to observer functions, and addRoute keeps the last few
 * distinct routes. View models created once in SetNavigationHost are handed to several
 * destinations so screens in the same flow share one instance.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.apputente.business.application.ApplicationManager
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.data.application.ApplicationLoginStateEnum
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel
import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeViewModel
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The constructor is private, so the only way to get an instance is getInstance. The event channel
 * and the route history are therefore shared by every caller in the process.
 */
class NavigationManager private constructor() {

    /**
     * A buffered channel lets trySend return at once without suspending. Events sent before
     * SetNavigationHost starts collecting wait in the buffer. When the buffer is full, trySend
     * reports failure instead of waiting.
     */
    private val navigationEventsChannel: Channel<NavigationEvent> =
        Channel(capacity = Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only. Collection runs only while
     * SetNavigationHost's LaunchedEffect is active, and the channel keeps buffering in between.
     */
    private val navigationEvents = navigationEventsChannel.receiveAsFlow()

    /**
     * Snapshot state, so composables that read the history through navHistory are recomposed when
     * addRoute changes it.
     */
    private val navHistoryList: SnapshotStateList<String> = mutableStateListOf()

    /**
     * Returns a fresh copy on every read, so callers cannot change the stored list. They also do
     * not see later additions unless they read it again.
     */
    val navHistory: List<String> get() = navHistoryList.toList()

    /**
     * Keeps at most four routes, oldest first, and skips a route equal to the current last one.
     * Example: from [a, b, c, d], addRoute("e") gives [b, c, d, e]. A second addRoute("e") changes
     * nothing. addRoute("b") then gives [c, d, e, b], because only consecutive repeats are
     * dropped.
     */
    fun addRoute(route: String) {
        // Empty strings are ignored. Comparing against lastOrNull also covers an empty history,
        // where null never equals a route.
        if (route.isNotEmpty() && navHistoryList.lastOrNull() != route) {
            navHistoryList.add(route)
            // Only one element is added per call, so removing a single element from the front is
            // enough to keep the size at four.
            if (navHistoryList.size > 4) {
                navHistoryList.removeAt(0)
            }
        }
    }

    /**
     * The route is computed when this is called, not when the event is collected. A later change
     * of login state does not alter an event already queued. The result of trySend is not checked,
     * so a send rejected by a full buffer is dropped.
     */
    fun requestNavigationBasedOnState() {
        navigationEventsChannel.trySend(
            NavigationEvent.NavigateTo(routeForCurrentApplicationState())
        )
    }

    /**
     * Wraps content so every composable below it can read the shared ThemeViewModel through
     * LocalThemeViewModel. SetNavigationHost places its whole NavHost inside this wrapper.
     */
    @Composable
    fun SetupNavigation(content: @Composable () -> Unit) {
        // Obtained through the ViewModel store, so it is the same object as the themeViewModel
        // that SetNavigationHost gets with viewModel(), and it survives recomposition.
        val themeViewModel: ThemeViewModel = viewModel()
        CompositionLocalProvider(LocalThemeViewModel provides themeViewModel) {
            // SetupNavigationContent returns a composable function value, and the trailing
            // parentheses invoke it right away inside the provider's scope.
            SetupNavigationContent(content)()
        }
    }

    /**
     * The when is an exhaustive expression over the enum, so adding a login state without a branch
     * here fails to compile. Both authenticated variants lead to the same PIN login route. These
     * strings must match routes registered in SetNavigationHost exactly.
     */
    private fun routeForCurrentApplicationState(): String {
        return when (ApplicationManager.getInstance().getApplicationState()) {
            ApplicationLoginStateEnum.FirstTime -> "onBoardingView"
            ApplicationLoginStateEnum.AuthenticatedWithBiometrics, ApplicationLoginStateEnum.AuthenticatedWithPIN -> "loginPinView"
            ApplicationLoginStateEnum.NotAuthenticated -> "loginView"
        }
    }

    /**
     * Builds the main navigation graph. View models are obtained here, at the level of the host's
     * ViewModelStoreOwner, not inside each destination. The same instance is therefore passed to
     * every screen that receives it and outlives individual back stack entries. For example,
     * loginView and termsAndConditionsView share one TermsAndConditionsViewModel. Two of the view
     * models come from Hilt and the rest from the plain viewModel factory.
     */
    @Composable
    fun SetNavigationHost() {
        // ViewModels
        val loginViewModel: LoginViewModel = viewModel()
        val termsAndConditionsViewModel: TermsAndConditionsViewModel = viewModel()
        val synchronizeViewModel: SynchronizeViewModel = hiltViewModel()
        val notificationsSharedViewModel: NotificationsSharedViewModel = viewModel()
        val pinChangeViewModel: PinChangeViewModel = viewModel()
        val themeViewModel: ThemeViewModel = viewModel()
        val detailDeviceViewModel: DetailDeviceViewModel = hiltViewModel()

        // rememberNavController keeps the same controller across recompositions. The
        // LaunchedEffect, the history observer and every destination below rely on that single
        // instance.
        val navController = rememberNavController()
        // Keyed on Unit, so collection starts once when the host enters composition and stops when
        // it leaves. collect suspends for as long as the effect is active. Each event is applied
        // to this controller by NavigationEventCollector.
        LaunchedEffect(Unit) {
            navigationEvents.collect(NavigationEventCollector(navController))
        }
        // The graph sits inside SetupNavigation, so every destination can read
        // LocalThemeViewModel.
        SetupNavigation {
            // Starts history tracking for the outer controller only. The nested home host adds its
            // own inner controller through HomeNavHost.
            ObserveNavigationHistory(navController)
            // All four transitions are None, so screens in the main graph switch without
            // animation. Navigation starts at the splash route before any state-based event
            // arrives.
            NavHost(
                navController = navController,
                startDestination = "splashScreenView",
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None }
            ) {

                // Login and registration
                composable("splashScreenView") {
                    // Destinations are called with the composable block's receiver scope and the
                    // NavBackStackEntry. The entry carries the parsed route arguments for the
                    // destination to read.
                    SplashScreenRoute(navController)(this, it)
                }
                composable("onBoardingView") {
                    // Inside with, the destination object is the receiver, so invoke(it) calls its
                    // member with the back stack entry. The enclosing composable scope stays
                    // available as an outer implicit receiver.
                    with(OnBoardingDestination(navController)) { invoke(it) }
                }
                // Gets the same LoginViewModel and TermsAndConditionsViewModel instances that the
                // terms screen below uses.
                composable("loginView") {
                    LoginDestination(
                        navController,
                        loginViewModel,
                        termsAndConditionsViewModel
                    )(this, it)
                }
                // hasAccepted is a required path segment parsed as a Boolean. For example,
                // "termsAndConditionsView/true" matches, while "termsAndConditionsView" or
                // "termsAndConditionsView/yes" does not.
                composable(
                    "termsAndConditionsView/{hasAccepted}",
                    arguments = listOf(navArgument("hasAccepted") { type = NavType.BoolType })
                ) {
                    TermsAndConditionsDestination(
                        navController,
                        termsAndConditionsViewModel
                    )(this, it)
                }
                composable("utenteNumberInfoView") {
                    UtenteNumberInfoDestination(navController)(this, it)
                }
                composable(
                    "pinRegisterView"
                ) {
                    PinRegisterRoute(
                        navController
                    )(this, it)
                }
                // patientCredentials travels inside the path. A value with characters such as '/'
                // or '?' would need to be URI-encoded to still match this single segment.
                composable(
                    "smsCodeView/{patientCredentials}",
                    arguments = listOf(navArgument("patientCredentials") {
                        type = NavType.StringType
                    })
                ) {
                    SmsCodeDestination(
                        navController
                    )(this, it)
                }
                composable("loginPinView") {
                    LoginPinRoute(navController)(this, it)
                }
                composable("onboardingPlanView") {
                    OnboardingPlanRoute(navController)(this, it)
                }
                // Route matching is exact, so callers must use this spelling with its lower-case
                // "view" ending.
                composable("measurementDeviceview") {
                    MeasurementDeviceDestination(navController)(this, it)
                }
                composable("selectDevicesView") {
                    with(SelectDevicesDestination(navController)) { invoke(it) }
                }
                // previousScreen is an optional query argument. Navigating to plain
                // "verificationBeforeDeviceSearchView" yields previousScreen = "homeView".
                composable(
                    "verificationBeforeDeviceSearchView?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("previousScreen") {
                            defaultValue = "homeView"
                        }
                    )
                ) {
                    with(VerificationBeforeDeviceSearchDestination(
                        navController
                    )) { invoke(it) }
                }
                // wearableDeviceType is required in the path. previousScreen is optional but,
                // unlike the verification route, declares no default here.
                composable(
                    "onBoardingGlobalDeviceGuideView/{wearableDeviceType}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") { type = NavType.StringType }
                    )
                ) {
                    with(OnBoardingGlobalDeviceGuideDestination(navController)) { invoke(it) }
                }
                // Each page of this device guide is its own route. All of them accept the same
                // optional previousScreen query argument.
                composable(
                    "rocheGlucometerACInstantDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage1Destination(navController)) { invoke(it) }
                }
                composable(
                    "rocheGlucometerACInstantDeviceGuide2View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage2Destination(navController)) { invoke(it) }
                }
                composable(
                    "rocheGlucometerACInstantDeviceGuide3View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage3Destination(navController)) { invoke(it) }
                }
                composable(
                    "rocheGlucometerACInstantDeviceGuide4View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage4Destination(navController)) { invoke(it) }
                }
                composable(
                    "rocheGlucometerACInstantDeviceGuide5View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage5Destination(navController)) { invoke(it) }
                }
                composable(
                    "rocheGlucometerACInstantDeviceGuide6View?previousScreen={previousScreen}"
                ) {
                    with(RocheGuidePage6Destination(navController)) { invoke(it) }
                }
                // Tensiometer guide pages follow the same one-route-per-page pattern. From here
                // on, some destinations are called directly with (this, it) instead of through
                // with.
                composable(
                    "iHealthTensiometerDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    with(IHealthTensiometerGuidePage1Destination(navController)) { invoke(it) }
                }
                composable(
                    "iHealthTensiometerDeviceGuide2View?previousScreen={previousScreen}"
                ) {
                    IHealthTensiometerGuidePage2Destination(navController)(this, it)
                }
                composable(
                    "iHealthTensiometerDeviceGuide3View?previousScreen={previousScreen}"
                ) {
                    IHealthTensiometerGuidePage3Destination(navController)(this, it)
                }
                composable(
                    "iHealthTensiometerDeviceGuide4View?previousScreen={previousScreen}"
                ) {
                    IHealthTensiometerGuidePage4Destination(navController)(this, it)
                }
                // Another four-page tensiometer guide, one route per page, each with the optional
                // previousScreen query argument.
                composable(
                    "foraTensiometerDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    ForaTensiometerGuidePage1Destination(navController)(this, it)
                }
                composable(
                    "foraTensiometerDeviceGuide2View?previousScreen={previousScreen}"
                ) {
                    ForaTensiometerGuidePage2Destination(navController)(this, it)
                }
                composable(
                    "foraTensiometerDeviceGuide3View?previousScreen={previousScreen}"
                ) {
                    ForaTensiometerGuidePage3Destination(navController)(this, it)
                }
                composable(
                    "foraTensiometerDeviceGuide4View?previousScreen={previousScreen}"
                ) {
                    ForaTensiometerGuidePage4Destination(navController)(this, it)
                }
                // Scale and oximeter guides, registered the same way as the guides above.
                composable(
                    "iHealthScaleDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    IHealthScaleGuidePage1Destination(navController)(this, it)
                }
                composable(
                    "iHealthScaleDeviceGuide2View?previousScreen={previousScreen}"
                ) {
                    IHealthScaleGuidePage2Destination(navController)(this, it)
                }
                composable(
                    "iHealthOximeterDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    IHealthOximeterGuidePage1Destination(navController)(this, it)
                }
                composable(
                    "iHealthThermometerDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    // Screen objects expose a Content function that takes the same scope and back
                    // stack entry that the destination objects above receive.
                    IHealthThermometerPage1Screen(navController).Content(this, it)
                }
                composable(
                    "iHealthThermometerDeviceGuide2View?previousScreen={previousScreen}"
                ) {
                    IHealthThermometerPage2Screen(navController).Content(this, it)
                }
                composable(
                    "choicemmedScaleDeviceGuide1View?previousScreen={previousScreen}"
                ) {
                    ChoicemmedScalePage1Screen(navController).Content(this, it)
                }

                composable("vibeatOximeterDeviceGuide1View?previousScreen={previousScreen}"
                ) { VibeatOximeterPage1Screen(navController).Content(this, it) }

                composable("choicemmedScaleDeviceGuide2View?previousScreen={previousScreen}"
                ) { ChoicemmedScalePage1Entry(navController).Content(this, it) }

                // The guide routes from here end in "GuidePageN" instead of "GuideNView". Callers
                // have to use each pattern exactly as registered.
                composable(
                    "choicemmedThermometerDeviceGuidePage1?previousScreen={previousScreen}"
                ) {
                    ChoicemmedThermometerPage1Screen(navController).Content(this, it)
                }
                composable(
                    "choicemmedThermometerDeviceGuidePage2?previousScreen={previousScreen}"
                ) {
                    ChoicemmedThermometerPage2Screen(navController).Content(this, it)
                }
                composable(
                    "choicemmedThermometerDeviceGuidePage3?previousScreen={previousScreen}"
                ) {
                    ChoicemmedThermometerPage3Screen(navController).Content(this, it)
                }
                composable(
                    "choicemmedThermometerDeviceGuidePage4?previousScreen={previousScreen}"
                ) {
                    ChoicemmedThermometerPage4Screen(navController).Content(this, it)
                }

                composable(
                    "starmaxS5BandGuidePage1?previousScreen={previousScreen}"
                ) {
                    StarmaxS5BandPage1Screen(navController).Content(this, it)
                }

                // The segment after homeView is a path argument, so a string such as
                // "homeView/todayProgramView" matches here with todayProgramView as its value.
                // HomeScreen also receives the shared SynchronizeViewModel.
                composable(
                    "homeView/{todayProgramView}"
                ) {
                    HomeScreen(navController, synchronizeViewModel).Content(this, it)
                }
                // No navArgument list is declared, so wearableDeviceType is parsed as a string.
                // previousScreen stays optional as a query argument.
                composable(
                    "scanDeviceView/{wearableDeviceType}?previousScreen={previousScreen}",
                ) {
                    ScanDeviceDestination(navController)(this, it)
                }
                // Same arguments as the scan route, but previousScreen falls back to "homeView"
                // when it is left out.
                composable(
                    "noDevicesFoundView/{wearableDeviceType}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        },
                        navArgument("previousScreen") {
                            defaultValue = "homeView"
                        }
                    )
                ) {
                    NoDeviceFoundDestination(
                        navController
                    )(this, it)
                }
                composable(
                    "foundedDeviceView/{wearableDeviceType}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        },
                        navArgument("previousScreen") {
                            defaultValue = "homeView"
                        }
                    )
                ) {
                    FoundDevicesDestination(
                        navController
                    )(this, it)
                }
                composable(
                    "connectedDeviceView/{wearableDeviceType}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") { type = NavType.StringType },
                        navArgument("previousScreen") { defaultValue = "homeView" }
                    )
                ) {
                    ConnectDeviceDestination(
                        navController
                    )(this, it)
                }
                // A nullable query argument needs no value. "selectDevicesMeasurementView" on its
                // own matches, with json = null.
                composable(
                    "selectDevicesMeasurementView?json={json}",
                    arguments = listOf(
                        navArgument("json") {
                            nullable = true
                        }
                    )
                ) {
                    SelectDevicesMeasurementsDestination(
                        navController
                    )(this, it)
                }
                // prescriptionType is a required string path segment.
                composable(
                    "manualMeasurementsListView/{prescriptionType}",
                    arguments = listOf(navArgument("prescriptionType") {
                        type = NavType.StringType
                    })
                ) {
                    SpontaneousPrescriptionsListDestination(
                        navController
                    )(this, it)
                }
                // Besides the shared SynchronizeViewModel, this destination receives the manager
                // itself, so it can reach the route history and the other public members.
                composable(
                    "manualMeasurementsDetailView"
                ) {
                    ManualMeasurementsDetailDestination(
                        navController,
                        synchronizeViewModel,
                        this@NavigationManager
                    )(this, it)
                }
                // This route and the two after it receive the same SynchronizeViewModel. State put
                // in it on one screen of the sync flow is visible on the next.
                composable(
                    "synchronizeDeviceView/{wearableDeviceType}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    SynchronizeDeviceDestination(navController, synchronizeViewModel)(this, it)
                }
                composable(
                    "synchDataView/{wearableDeviceType}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    SyncDataRoute(navController, synchronizeViewModel)(this, it)
                }
                composable(
                    "collectDataView/{wearableDeviceType}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    CollectDataRoute(navController, synchronizeViewModel)(this, it)
                }
                // Receives the shared SynchronizeViewModel and the manager. previousScreen
                // defaults to "homeView" when it is left out.
                composable(
                    "sendMeasurementView/{wearableDeviceType}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") {
                            type = NavType.StringType
                        },
                        navArgument("previousScreen") {
                            defaultValue = "homeView"
                        }
                    )
                ) {
                    SendMeasurementRoute(
                        navController, synchronizeViewModel, this@NavigationManager
                    )(this, it)
                }
                // This query key is spelled questionnaireDtoID, while the questionnaire routes
                // below use questionnaireDtoId. Each route reads only its own spelling. The query
                // argument defaults to null when it is left out.
                composable(
                    "onBoardingQuestionnaireView/{pageType}/{questionnaireType}?questionnaireDtoID={questionnaireDtoID}",
                    arguments = listOf(
                        navArgument("pageType") { type = NavType.StringType },
                        navArgument("questionnaireType") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("questionnaireDtoID") {
                            type = NavType.StringType
                            nullable = true
                            defaultValue = null
                        }
                    )
                ) {
                    OnboardingQuestionnaireRoute(navController)(this, it)
                }
                // Every argument is in the query, so each one may be left out. For example,
                // "questionnaireView?index=2&isExercise=true" gives index "2", isExercise true,
                // isFromResult false, and null for both questionnaireType and questionnaireDtoId.
                composable(
                    "questionnaireView?index={index}&isFromResult={isFromResult}&questionnaireType={questionnaireType}&isExercise={isExercise}&questionnaireDtoId={questionnaireDtoId}",
                    arguments = listOf(
                        navArgument("index") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("isFromResult") {
                            type = NavType.BoolType
                            defaultValue = false
                        },
                        navArgument("questionnaireType") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("questionnaireDtoId") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("isExercise") {
                            type = NavType.BoolType
                            defaultValue = false
                        }
                    )
                ) {
                    QuestionnaireRoute(navController, this@NavigationManager)(this, it)
                }
                // All three parts are path segments. questionnaireResultType declares a default of
                // "QUESTIONNAIRE", and the two later segments are declared nullable.
                composable(
                    "questionnaireResultView/{questionnaireResultType}/{questionnaireType}/{questionnaireDtoId}",
                    arguments = listOf(
                        navArgument("questionnaireResultType") {
                            type = NavType.StringType
                            defaultValue = "QUESTIONNAIRE"
                        },
                        navArgument("questionnaireType") {
                            type = NavType.StringType
                            nullable = true
                        },
                        navArgument("questionnaireDtoId") {
                            type = NavType.StringType
                            nullable = true
                        }
                    )
                ) {
                    QuestionnaireResultRoute(navController)(this, it)
                }
                // The list and detail screens receive the same NotificationsSharedViewModel
                // instance, so whatever the list stores there is what the detail screen sees.
                composable(
                    "notificationsListView"
                ) {
                    NotificationsListRoute(navController, notificationsSharedViewModel)(this, it)
                }
                composable(
                    "notificationDetailView"
                ) {
                    NotificationDetailRoute(
                        navController, notificationsSharedViewModel
                    )(this, it)
                }
                // programId is a required string path segment.
                composable(
                    "detailsProgramView/{programId}",
                    arguments = listOf(
                        navArgument("programId") { type = NavType.StringType }
                    )
                ) {
                    DetailsProgramRoute(
                        navController
                    )(this, it)
                }
                // Same optional nullable json query argument as selectDevicesMeasurementView.
                composable(
                    "personalInformationView?json={json}",
                    arguments = listOf(
                        navArgument("json") { nullable = true }
                    )
                ) {
                    PersonalInformationDestination(
                        navController
                    )(this, it)
                }
                // programState must be a Boolean segment such as "true" or "false", or the route
                // does not match. previousScreen is declared as a string with no default.
                composable(
                    "detailsDeviceView/{wearableDeviceType}/{programState}?previousScreen={previousScreen}",
                    arguments = listOf(
                        navArgument("wearableDeviceType") { type = NavType.StringType },
                        navArgument("previousScreen") { type = NavType.StringType },
                        navArgument("programState") { type = NavType.BoolType }
                    )
                ) {
                    DetailsDeviceDestination(navController, detailDeviceViewModel)(this, it)
                }
                // Shares DetailDeviceViewModel with detailsDeviceView above.
                composable(
                    "prescribedDeviceView",
                ) {
                    PrescribedDeviceDestination(navController, detailDeviceViewModel)(this, it)
                }
                composable("aboutView") {
                    AboutDestination(navController)(this, it)
                }
                // Gets the ThemeViewModel from SetNavigationHost. Per the comment in
                // SetupNavigation, it is the same object provided through LocalThemeViewModel.
                composable("configurationsView") {
                    ConfigurationsDestination(navController, themeViewModel)(this, it)
                }
                // The authentication profile screen and the PIN change flow below receive one
                // PinChangeViewModel instance.
                composable("authenticationProfileView") {
                    AuthenticationDestination(navController, pinChangeViewModel)(this, it)
                }

                composable("changePinView") {
                    PinChangeFlowDestination(navController, pinChangeViewModel)(this, it)
                }
                composable("themeView") {
                    ThemeDestination(navController)(this, it)
                }
                composable("permissionsView") {
                    PermissionRoute(navController)(this, it)
                }
                composable("languageView") {
                    LanguageRoute(navController)(this, it)
                }
                // language is a required string path segment.
                composable(
                    "loadingLanguageView/{language}",
                    arguments = listOf(navArgument("language") { type = NavType.StringType })
                ) {
                    LoadingLanguageRoute(navController)(this, it)
                }
                composable(
                    route = "historyDetailView/{measurementCode}",
                    arguments = listOf(
                        navArgument("measurementCode") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    HistoryDetailsRoute(navController)(this, it)
                }
                composable(
                    route = "historyQuestionnaireDetailView/{questionnaireName}",
                    arguments = listOf(
                        navArgument("questionnaireName") {
                            type = NavType.StringType
                        }
                    )
                ) {
                    HistoryQuestionnaireDetailRoute(navController)(this, it)
                }
                // questionnaireId is parsed as an Int. A segment such as "abc" does not match this
                // route.
                composable(
                    route = "historyQuestionnaireResultView/{questionnaireId}/{questionnaireName}",
                    arguments = listOf(
                        navArgument("questionnaireId") {
                            type = NavType.IntType
                        },
                        navArgument("questionnaireName") {
                            type = NavType.StringType
                        },
                    )
                ) {
                    HistoryQuestionnaireResultRoute(navController)(this, it)
                }
                composable(
                    "onboardingExerciseView"
                ) {
                    OnboardingExerciseRoute(navController)(this, it)
                }
                // With no argument list, prescriptionId is parsed as a string.
                composable(
                    "initialExerciseView/{prescriptionId}",
                ) {
                    InitialExerciseRoute(navController)(this, it)
                }
                composable(
                    "historyExerciseDetailView/{exerciseName}",
                    arguments = listOf(
                        navArgument("exerciseName") { type = NavType.StringType }
                    )
                ) {
                    HistoryExerciseDetailDestination(navController)(this, it)
                }
                // exerciseId must be an integer segment, and previousPage is a required string.
                composable(
                    "exerciseSessionResume/{exerciseId}/{previousPage}",
                    arguments = listOf(
                        navArgument("exerciseId") { type = NavType.IntType },
                        navArgument("previousPage") { type = NavType.StringType },
                    )
                ) {
                    ExerciseSessionResumeDestination(navController)(this, it)
                }
                // Receives the manager as well as the controller.
                composable("exercise_module") {
                    OnboardingExerciseDestination(this@NavigationManager, navController)(this, it)
                }
                // The same route pattern is also registered in ExerciseNavigation. Each NavHost
                // resolves routes only against its own controller's graph, so the two
                // registrations do not clash.
                composable(
                    route = "exerciseRegisterView/{page}/{prescriptionId}",
                ) {
                    ExerciseRegisterDestination(navController)(this, it)
                }
                composable(
                    "startExerciseView/{prescriptionId}",
                ) {
                    StartExerciseDestination(navController)(this, it)
                }

                // The block names the back stack entry explicitly, but the call is the same as
                // with it. Both path segments are parsed as strings.
                composable(
                    route = "educationalPlanView/{prescriptionId}/{prescriptionViewOrigin}"
                ) { backStackEntry ->
                    EducationalPlanDestination(navController)(this, backStackEntry)
                }

                // Three required string path segments, declared explicitly.
                composable(
                    route = "educationalContentView/{educationalPlanId}/{contentId}/{prescriptionViewOrigin}",
                    arguments = listOf(
                        navArgument("educationalPlanId") { type = NavType.StringType },
                        navArgument("contentId") { type = NavType.StringType },
                        navArgument("prescriptionViewOrigin") { type = NavType.StringType }
                    )
                ) { backStackEntry ->
                    EducationalContentDestination(navController)(this, backStackEntry)
                }

                // With no argument list, educationalPlanDtoId is parsed as a string.
                composable(
                    "historyEducationalPlanDetailView/{educationalPlanDtoId}",
                ) {
                    HistoryEducationalPlanDetailDestination(navController)(this, it)
                }

                composable(
                    route = "educationalPlanPlusView"
                ) {
                    EducationalPlanPlusDestination(navController)(this, it)
                }

                // theme is a required string path segment, undeclared and so parsed as a string.
                composable(
                    route = "educationalThemePlusView/{theme}"
                ) { backStackEntry ->
                    EducationalThemePlusDestination(navController)(this, backStackEntry)
                }

            }
        }
    }

    /**
     * Nested host for the home tabs. innerNavController switches between tabs, while navController
     * is passed into tab screens so they can open routes of the main graph. innerNavController is
     * cast to NavHostController, so passing a controller of any other type throws a
     * ClassCastException. The graph is named by the route "homeView/todayProgramView".
     */
    @Composable
    fun HomeNavHost(
        navController: NavController,
        innerNavController: NavController,
        startDestination: String
    ) {
        // Tracks both controllers, so tab changes inside home and main-graph moves are both
        // reported to this manager.
        ObserveNavigationHistory(navController, innerNavController)
        // New screens slide in from the right by their full width, and the old screen slides out
        // to the left. No pop transitions are passed, so NavHost reuses these two for back
        // navigation.
        NavHost(
            navController = innerNavController as NavHostController,
            startDestination = startDestination,
            route = "homeView/todayProgramView",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { -it })
            }
        ) {
            // Tab composables take the two controllers in different orders. TodayProgram, History
            // and Profile take the inner one first, and MyPlan takes the outer one first.
            composable("todayProgramView") {
                TodayProgramComposable(innerNavController, navController)(this, it)
            }
            // History screens also receive the manager, unlike the other tabs.
            composable("historyView") {
                HistoryComposable(
                    innerNavController, navController, this@NavigationManager
                )(this, it)
            }
            // A second history route with a path segment. "historyView" and "historyView/X" are
            // distinct destinations.
            composable("historyView/{prescriptionTypeEnum}") {
                HistoryFilteredComposable(innerNavController, navController, this@NavigationManager)(this, it)
            }
            composable("myPlanView") {
                MyPlanComposable(navController, innerNavController)(this, it)
            }
            composable("profileView") {
                ProfileComposable(innerNavController, navController)(this, it)
            }

        }
    }

    @Composable
    fun ExerciseNavigation(
        navController: NavController,
        startDestination: String
    ) {

        // Same NavHostController cast precondition as HomeNavHost. No transitions are given, so
        // the NavHost defaults apply.
        NavHost(
            navController = navController as NavHostController,
            startDestination = startDestination,
        ) {

            composable("onboardingExerciseView") {
                ExerciseOnboardingComposable(navController)(this, it)
            }
            composable(
                route = "exerciseRegisterView/{page}/{prescriptionId}",
            ) {
                ExerciseRegisterComposable(navController)(this, it)
            }
        }

    }

    /**
     * LaunchedEffect is keyed on each controller, so observation restarts if a different
     * controller instance is passed. When the composable leaves composition, observation is
     * cancelled.
     */
    @Composable
    fun ObserveNavigationHistory(
        navController: NavController,
        innerNavController: NavController? = null
    ) {

        LaunchedEffect(navController) {
            observeNavigationHistory(navController, this@NavigationManager)
        }

        // Only starts the inner observer when a second controller is supplied. SetNavigationHost
        // omits it, while HomeNavHost passes its tab controller.
        innerNavController?.let { controller ->
            LaunchedEffect(controller) {
                observeInnerNavigationHistory(controller, this@NavigationManager)
            }
        }
    }

    companion object {

        /**
         * Runs once, when the JVM initializes the class, so the message prints once per process.
         */
        init {
            println("NavigationManager class invoked.")
        }

        @Volatile
        private var instance: NavigationManager? = null
        /**
         * Double-checked locking: the first null test avoids locking once the instance exists. The
         * second test inside synchronized stops two threads that both saw null from creating two
         * instances.
         */
        fun getInstance(): NavigationManager {
            return instance ?: synchronized(this) {
                instance ?: NavigationManager().also { instance = it }
            }
        }
    }

}
