/*
 * Root composable that picks the screen to show from the auth view model's current AuthStep. A
 * completed flow shows the dashboard directly. Every other step goes through a fading
 * AnimatedContent that maps one or two steps to each screen: login, registration, OTP, PIN and
 * profile installation. System back presses are sent to the view model, and the PIN step's
 * biometric button calls the hosting activity's prompt.
 */
package com.example

import androidx.activity.compose.BackHandler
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
