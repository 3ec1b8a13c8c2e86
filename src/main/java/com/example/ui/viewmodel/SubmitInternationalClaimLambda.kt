/*
 * Builds a claim request from raw user input, sends it through the view model's repository and
 * writes the outcome into the claims state. There are three outcomes: an accepted claim, which
 * also reloads the list; a claim the server rejects, which keeps the returned claim; and a failed
 * call. Every branch clears isSubmittingClaim, so the submitting flag never stays set after a
 * result arrives.
 */
package com.example.ui.viewmodel

internal class SubmitInternationalClaimLambda(
    private val provider: String,
    private val trackingNumber: String,
    private val expectedAmount: Double,
    private val expectedCurrency: String,
    private val senderCountry: String,
    private val receiveInCurrency: String,
    private val viewModel: DashboardViewModel
) {

    suspend fun submit() {
            // Provider is lowercased and the currency and country codes are uppercased, all
            // trimmed, so " eur " is sent as "EUR".
            val req = com.example.data.model.CreateClaimRequest(
                provider = provider.lowercase().trim(),
                trackingNumber = trackingNumber.trim(),
                expectedAmount = expectedAmount,
                expectedCurrency = expectedCurrency.uppercase().trim(),
                senderCountry = senderCountry.uppercase().trim(),
                receiveInCurrency = receiveInCurrency.uppercase().trim()
            )

            val result = viewModel.repository.createInternationalClaim(req)
            result.onSuccess { res ->
                if (res.success) {
                    viewModel.updateClaims { it.copy(isSubmittingClaim = false, newClaimError = null, newClaimSuccessMessage = res.message ?: "Votre réclamation a été soumise avec succès.") }
                    // Runs after the state update, so the new success message is already set when
                    // the list refreshes.
                    viewModel.loadInternationalClaims() // reload list
                } else {
                    // When success is false, the returned claim is kept as newClaimDuplicateClaim next to
                    // the error, which falls back to a duplicate-claim message.
                    viewModel.updateClaims { it.copy(isSubmittingClaim = false, newClaimError = res.error ?: "Cette réclamation existe déjà.", newClaimDuplicateClaim = res.claim) }
                }
            }.onFailure { err ->
                viewModel.updateClaims { it.copy(isSubmittingClaim = false, newClaimError = err.message ?: "Échec de la soumission de la réclamation.") }
            }
        }

}
