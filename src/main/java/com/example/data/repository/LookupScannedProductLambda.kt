/*
 * Asks the backend to check a scanned barcode against a product ID and returns the outcome as a
 * Result, so callers never see an exception. A 2xx reply succeeds only when its body reports
 * success. Other status codes become user-facing messages, and any thrown error becomes a failure
 * that keeps the original exception as its cause.
 */
package com.example.data.repository

import com.example.data.model.ScanProductLookupRequest
import com.example.data.model.ScanProductLookupResponse

internal class LookupScannedProductLambda(
    private val productId: String,
    private val barcode: String,
    private val repository: CashPayRepository
) {
    suspend operator fun invoke(): Result<ScanProductLookupResponse> {
        return try {
            val req = ScanProductLookupRequest(productId = productId, barcode = barcode)
            val response = repository.apiService.lookupScannedProduct(req)
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with a missing body or with success false is still a failure; its
                // message is the body's message, then its error, then a default text.
                if (body != null && body.success) {
                    Result.success(body)
                } else {
                    Result.failure(Exception(body?.message ?: body?.error ?: "Produit non trouvé."))
                }
            } else {
                val rawErr = response.errorBody()?.string()
                val errMsg = when (response.code()) {
                    400 -> repository.extractErrorMessage(rawErr, "Données de produit incomplètes.")
                    // For 401 the error body is not read; the fixed session message is always
                    // used.
                    401 -> "Session expirée. Veuillez vous reconnecter."
                    else -> repository.extractErrorMessage(rawErr, "Erreur de validation du produit (${response.code()}).")
                }
                Result.failure(Exception(errMsg))
            }
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Erreur réseau lors de la vérification du produit.", e))
        }
    }
}
