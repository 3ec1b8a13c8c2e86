/*
 * Builds a complete registration request from the form fields and the state snapshot, then sends
 * it through the repository. On success it moves the shared UI state to the registration success
 * step with the client's wallet ID, name and token. On failure it stores an error message instead.
 * Blank optional text fields are sent as null rather than as empty strings.
 */
package com.example.ui.viewmodel

import com.example.data.model.RegisterRequest
import kotlinx.coroutines.flow.update

class SubmitRegistrationLambda(
    private val state: AuthUiState,
    private val accountType: String,
    private val language: String,
    private val companyName: String,
    private val firstName: String,
    private val middleName: String,
    private val lastName: String,
    private val gender: String,
    private val birthDate: String,
    private val maritalStatus: String,
    private val nationality: String,
    private val city: String,
    private val address: String,
    private val profession: String,
    private val idType: String,
    private val idNumber: String,
    private val idFrontBase64: String?,
    private val profilePhotoBase64: String?,
    private val signatureBase64: String?,
    private val model: AuthViewModel
) {
    suspend operator fun invoke() {
        // Company is sent only for the business account type, and a blank nationality falls back
        // to the selected country code.
        val req = RegisterRequest(
            action = "complete",
            phone = state.fullPhone,
            phoneCountry = state.selectedCountry.code,
            phoneCountryName = state.selectedCountry.name,
            accountType = accountType,
            language = language,
            company = if (accountType == "business") companyName.takeIf { it.isNotBlank() } else null,
            profession = profession.takeIf { it.isNotBlank() },
            firstName = firstName.takeIf { it.isNotBlank() },
            middleName = middleName.takeIf { it.isNotBlank() },
            lastName = lastName.takeIf { it.isNotBlank() },
            gender = gender.takeIf { it.isNotBlank() },
            birthDate = birthDate.takeIf { it.isNotBlank() },
            maritalStatus = maritalStatus.takeIf { it.isNotBlank() },
            nationality = if (nationality.isBlank()) state.selectedCountry.code else nationality,
            email = state.rawEmail.takeIf { it.isNotBlank() },
            city = city.takeIf { it.isNotBlank() },
            address = address.takeIf { it.isNotBlank() },
            idType = idType.takeIf { it.isNotBlank() },
            idNumber = idNumber.takeIf { it.isNotBlank() },
            idFrontBase64 = idFrontBase64,
            profilePhotoBase64 = profilePhotoBase64,
            signatureBase64 = signatureBase64
        )

        val res = model.repository.registerComplete(req)
        // When the response has no wallet ID, one is built from CD plus the last ten digits of the
        // current time in milliseconds, so 1700000123456 gives CD0000123456.
        res.onSuccess { data ->
            val wId = data.effectiveWalletId ?: ("CD" + System.currentTimeMillis().toString().takeLast(10))
            // Without a name from the server, the first and last names are joined and trimmed, so
            // a blank first name gives just the last name.
            val cName = data.effectiveFullName ?: "$firstName $lastName".trim()
            model._uiState.update {
                // Success clears error and isRegistering but leaves isLoading as it was.
                it.copy(
                    step = AuthStep.REGISTER_SUCCESS,
                    walletId = wId,
                    isRegistering = false,
                    clientWalletId = wId,
                    clientName = cName,
                    clientPhone = state.fullPhone,
                    accessToken = data.token,
                    error = null
                )
            }
        }
        res.onFailure { ex ->
            model._uiState.update {
                // Failure resets both busy flags, so the form's button comes back.
                it.copy(
                    isLoading = false,
                    isRegistering = false,
                    error = ex.message ?: "Erreur d'inscription"
                )
            }
        }
    }
}
