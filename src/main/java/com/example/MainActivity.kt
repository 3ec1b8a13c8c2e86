/*
 * MainActivity, the app's start: it builds, on the application's one repository, the auth and
 * dashboard view models through their factories, and shows, inside
 * CashPayTheme, a short splash, the installation guide on the first launch, then CashPayAppRoot. It
 * hosts the biometric prompt of the PIN step and reads the extras of a tapped notification.
 *
 * CashPayAppRoot, the root composable, picks the screen to show from the auth view model's current AuthStep. A
 * completed flow shows the dashboard directly. Every other step goes through a fading
 * AnimatedContent that maps one or two steps to each screen: login, registration, OTP, PIN and
 * profile installation. System back presses are sent to the view model, and the PIN step's
 * biometric button calls the hosting activity's prompt.
 */
package com.example

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.example.ui.screens.InstallationGuideScreen
import com.example.ui.theme.CashPayTheme
import com.example.ui.viewmodel.AuthViewModelFactory
import com.example.ui.viewmodel.DashboardViewModelFactory
import com.example.ui.viewmodel.markNotificationRead
import kotlinx.coroutines.delay
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.screens.DashboardScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.OtpScreen
import com.example.ui.screens.PinScreen
import com.example.ui.screens.ProfileInstallScreen
import com.example.ui.screens.RegisterAccountScreen
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthViewModel
import com.example.ui.viewmodel.DashboardViewModel

class MainActivity : FragmentActivity() {
    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as CashPayApplication
        val repository = app.repository
        val authViewModel = ViewModelProvider(this, AuthViewModelFactory(repository))[AuthViewModel::class.java]
        dashboardViewModel = ViewModelProvider(this, DashboardViewModelFactory(repository))[DashboardViewModel::class.java]
        // Once per launch: a recreated activity keeps its intent, whose tap was already handled.
        if (savedInstanceState == null) {
            readNotificationExtras(intent)
            // From Android 13 the user must allow notifications before CashPayNotificationHelper may post any.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }
        val prefs = getSharedPreferences("cashpay_prefs", Context.MODE_PRIVATE)
        setContent {
            CashPayTheme {
                var startup by rememberSaveable { mutableStateOf(AppStartupState.SPLASH) }
                LaunchedEffect(Unit) {
                    delay(800)
                    if (startup == AppStartupState.SPLASH) {
                        startup = if (prefs.getBoolean(GUIDE_DONE, false)) AppStartupState.APP else AppStartupState.ONBOARDING
                    }
                }
                when (startup) {
                    AppStartupState.SPLASH -> Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
                        Image(painterResource(R.drawable.cashpay_logo_white), "CashPay", Modifier.width(180.dp).height(52.dp))
                    }
                    AppStartupState.ONBOARDING -> InstallationGuideScreen(onFinished = {
                        prefs.edit().putBoolean(GUIDE_DONE, true).apply()
                        startup = AppStartupState.APP
                    })
                    AppStartupState.APP -> CashPayAppRoot(authViewModel, dashboardViewModel)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readNotificationExtras(intent)
    }

    /** A tapped notification (CashPayNotificationHelper's extras) is marked read, here and on the server. */
    private fun readNotificationExtras(intent: Intent?) {
        if (intent?.getBooleanExtra("opened_from_push", false) != true) return
        val id = intent.getLongExtra("notification_id", -1L)
        if (id >= 0) dashboardViewModel.markNotificationRead(id)
    }

    /** Shows the system biometric prompt; onFailure gets the reason when it can't run or fails. */
    fun triggerBiometricPrompt(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK
        if (BiometricManager.from(this).canAuthenticate(authenticators) != BiometricManager.BIOMETRIC_SUCCESS) {
            onFailure("Biométrie indisponible sur cet appareil")
            return
        }
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onFailure(errString.toString())
        }
        BiometricPrompt(this, ContextCompat.getMainExecutor(this), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("Connexion CashPay")
                .setSubtitle("Confirmez votre identité")
                .setAllowedAuthenticators(authenticators)
                .setNegativeButtonText("Utiliser le code PIN")
                .build()
        )
    }

    private companion object {
        const val GUIDE_DONE = "installation_guide_done"
    }
}

/**
 * Recomposes whenever the view model's uiState emits a new value, so step changes made by the
 * screens it shows switch the visible screen.
 */
@Composable
fun CashPayAppRoot(
    authViewModel: AuthViewModel,
    dashboardViewModel: DashboardViewModel,
    modifier: Modifier = Modifier
) {
    val authState by authViewModel.uiState.collectAsStateWithLifecycle()
    val currentSession by authViewModel.currentSession.collectAsStateWithLifecycle()

    // Only COMPLETED counts as signed in; every other step, including PROFILE_INSTALLATION, stays
    // in the auth flow.
    val isAuthenticated = authState.authStep == AuthStep.COMPLETED

    // The dashboard is drawn outside AnimatedContent, so reaching COMPLETED swaps it in without
    // the crossfade.
    if (isAuthenticated) {
        // Fully authenticated -> render dashboard
        DashboardScreen(
            authViewModel = authViewModel,
            viewModel = dashboardViewModel,
            modifier = Modifier.fillMaxSize()
        )
    } else {
        // Handle standard Android back navigation across authentication flow
        if (authState.authStep != AuthStep.IDENTIFICATION) {
            // No handler is registered on IDENTIFICATION, so back on the login screen falls
            // through to the default behaviour.
            BackHandler {
                authViewModel.navigateBack()
            }
        }

        // Seamless state flow between login, registration, code verification, and setup steps
        AnimatedContent(
            targetState = authState.authStep,
            modifier = modifier.fillMaxSize(),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "auth_screen_transition"
        ) { step ->
            when (step) {
                AuthStep.IDENTIFICATION -> {
                    LoginScreen(
                        authViewModel = authViewModel,
                        authState = authState
                    )
                }
                // Both registration steps share one screen, which receives the full authState.
                AuthStep.REGISTER_FORM, AuthStep.REGISTER_SUCCESS -> {
                    RegisterAccountScreen(
                        authViewModel = authViewModel,
                        authState = authState
                    )
                }
                // Choosing the OTP channel and entering the code share one screen.
                AuthStep.OTP_CHANNEL_SELECT, AuthStep.OTP_VERIFICATION -> {
                    OtpScreen(
                        authViewModel = authViewModel,
                        authState = authState
                    )
                }
                AuthStep.PIN_ENTRY -> {
                    // The safe cast gives null when the composition's context is not a
                    // MainActivity, for example a wrapping context, and that routes to the
                    // fallback below.
                    val context = LocalContext.current as? MainActivity
                    PinScreen(
                        authViewModel = authViewModel,
                        authState = authState,
                        onBiometricClick = {
                            if (context != null) {
                                // The failure reason is ignored; any failure takes the same
                                // fallback as having no activity.
                                context.triggerBiometricPrompt(
                                    onSuccess = {
                                        authViewModel.onBiometricSuccess()
                                    },
                                    onFailure = { _ ->
                                        authViewModel.onBiometricClicked() // Fallback to quick connection
                                    }
                                )
                            } else {
                                authViewModel.onBiometricClicked()
                            }
                        }
                    )
                }
                AuthStep.PROFILE_INSTALLATION -> {
                    ProfileInstallScreen(
                        authViewModel = authViewModel,
                        authState = authState
                    )
                }
                // Needed so the when covers every AuthStep; while the step is COMPLETED, the outer
                // branch renders the dashboard instead.
                AuthStep.COMPLETED -> {
                    DashboardScreen(
                        authViewModel = authViewModel,
                        viewModel = dashboardViewModel,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
