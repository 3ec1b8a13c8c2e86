/*
 * Sends a scanned code to the backend for interpretation and returns the outcome as a Result.
 * Success needs a 2xx reply whose body has success set to true. For 400 and other codes the
 * message comes from the error body with a fallback text, 401 uses a fixed text, and exceptions
 * become failures that keep the original cause.
 */
package com.example.data.repository

import com.example.data.model.ScanPayInterpretRequest
import com.example.data.model.ScanPayInterpretResponse

internal class ScanPayInterpretLambda(
    private val scannedValue: String,
    private val repository: CashPayRepository
) {
    suspend operator fun invoke(): Result<ScanPayInterpretResponse> {
        return try {
            // The scanned string is sent unchanged in both value and data.
            val req = ScanPayInterpretRequest(
                value = scannedValue,
                data = scannedValue
            )
            val response = repository.apiService.scanPayInterpret(req)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    Result.success(body)
                } else {
                    Result.failure(Exception(body?.message ?: body?.error ?: "Échec de l'interprétation du scan."))
                }
            } else {
                val rawErr = response.errorBody()?.string()
                val errMsg = when (response.code()) {
                    400 -> repository.extractErrorMessage(rawErr, "Format de scan invalide ou non supporté.")
                    401 -> "Session expirée. Veuillez vous reconnecter."
                    else -> repository.extractErrorMessage(rawErr, "Erreur serveur lors de l'analyse du scan (${response.code()}).")
                }
                Result.failure(Exception(errMsg))
            }
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Erreur réseau lors de l'analyse du code.", e))
        }
    }
}
