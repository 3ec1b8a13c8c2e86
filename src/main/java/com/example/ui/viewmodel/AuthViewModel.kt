/*
 * View model of the sign-in flow. It holds AuthUiState and walks the steps: identification (phone
 * or wallet id) and registration through their split-out lambdas, then OTP channel choice, sending
 * and checking the code, installing the profile on the device and checking the PIN, all through
 * the repository. Reaching COMPLETED saves the authenticated session (id 1), which starts the
 * dashboard, and tells the notification sync manager that the PIN was confirmed. A session left
 * authenticated by an earlier launch opens on the PIN step, where the biometric prompt may unlock it.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.CashPayApplication
import com.example.data.local.SessionEntity
import com.example.data.remote.ApiClient
import com.example.data.repository.CashPayRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel(internal val repository: CashPayRepository) : ViewModel() {
    internal val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    val currentSession: StateFlow<SessionEntity?> =
        repository.session.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            repository.dao.getSessionOnce()?.takeIf { it.isAuthenticated }?.let { s ->
                _uiState.update {
                    it.copy(step = AuthStep.PIN_ENTRY, userId = s.userId, walletId = s.walletId ?: "", fullPhone = s.phone ?: "")
                }
            }
        }
    }

    /** Applies a screen's edit (typed fields, chosen method, country or channel, step links). */
    fun updateForm(transform: (AuthUiState) -> AuthUiState) = _uiState.update { transform(it).copy(error = null) }

    fun submitIdentification() = launchBusy { SubmitIdentificationLambda(_uiState.value, this)() }

    fun submitRegistration(
        accountType: String, language: String, companyName: String, firstName: String, middleName: String,
        lastName: String, gender: String, birthDate: String, maritalStatus: String, nationality: String,
        city: String, address: String, profession: String, idType: String, idNumber: String,
        idFrontBase64: String?, profilePhotoBase64: String?, signatureBase64: String?
    ) {
        _uiState.update { it.copy(isRegistering = true, error = null) }
        viewModelScope.launch {
            SubmitRegistrationLambda(
                _uiState.value, accountType, language, companyName, firstName, middleName, lastName, gender,
                birthDate, maritalStatus, nationality, city, address, profession, idType, idNumber,
                idFrontBase64, profilePhotoBase64, signatureBase64, this@AuthViewModel
            )()
        }
    }

    fun sendOtp() = launchBusy {
        val s = _uiState.value
        repository.sendOtp(s.userId ?: 0L, s.selectedOtpChannel).onSuccess { r ->
            _uiState.update { it.copy(isLoading = false, step = AuthStep.OTP_VERIFICATION, infoMessage = r.message) }
        }.onFailure(::fail)
    }

    fun verifyOtp(code: String) = launchBusy {
        repository.verifyOtp(_uiState.value.userId ?: 0L, code).onSuccess { r ->
            ApiClient.sessionToken = r.token
            _uiState.update { it.copy(isLoading = false, accessToken = r.token, step = AuthStep.PROFILE_INSTALLATION) }
            loadProfileInstallation()
        }.onFailure(::fail)
    }

    fun loadProfileInstallation() = launchBusy {
        repository.getProfileInstallation(_uiState.value.userId ?: 0L).onSuccess { p ->
            _uiState.update {
                it.copy(isLoading = false, profileInstallation = p, walletId = p.walletId ?: it.walletId, fullPhone = p.phone ?: it.fullPhone)
            }
        }.onFailure(::fail)
    }

    fun verifyPin(pin: String) = launchBusy {
        val s = _uiState.value
        repository.verifyPin(s.userId ?: 0L, pin).onSuccess { r ->
            if (!r.authenticated) fail(Exception(r.error ?: "Code PIN incorrect"))
            else complete(r.user?.id ?: s.userId ?: 0L, r.sessionToken ?: r.token ?: s.accessToken)
        }.onFailure(::fail)
    }

    /** The device's biometric check passed: it unlocks the session an earlier launch left signed in. */
    fun onBiometricSuccess() {
        val session = currentSession.value?.takeIf { it.isAuthenticated && it.userId == _uiState.value.userId }
        if (session == null) onBiometricClicked()
        else viewModelScope.launch { complete(session.userId, session.sessionToken) }
    }

    /** Quick connection without biometrics: the PIN stays the way in. */
    fun onBiometricClicked() = _uiState.update {
        it.copy(error = null, infoMessage = "Saisissez votre code PIN pour vous connecter.")
    }

    fun navigateBack() = _uiState.update {
        val back = when (it.step) {
            AuthStep.OTP_VERIFICATION -> AuthStep.OTP_CHANNEL_SELECT
            AuthStep.COMPLETED -> AuthStep.COMPLETED
            else -> AuthStep.IDENTIFICATION
        }
        it.copy(step = back, isLoading = false, error = null, infoMessage = null)
    }

    /** Sign-out from the dashboard: the stored session is cleared (the dashboard resets itself), back to identification. */
    fun logout() = viewModelScope.launch {
        repository.logout()
        _uiState.value = AuthUiState()
    }

    private suspend fun complete(userId: Long, token: String?) {
        val s = _uiState.value
        repository.saveSession(userId, s.walletId, s.fullPhone, token, currentSession.value?.biometricEnabled ?: false)
        _uiState.update { it.copy(isLoading = false, error = null, step = AuthStep.COMPLETED) }
        CashPayApplication.instance.notificationSyncManager.onPinConfirmed()
    }

    private fun fail(e: Throwable) = _uiState.update { it.copy(isLoading = false, error = e.message ?: "Erreur réseau") }

    private fun launchBusy(block: suspend () -> Unit) {
        _uiState.update { it.copy(isLoading = true, error = null, infoMessage = null) }
        viewModelScope.launch { block() }
    }
}
