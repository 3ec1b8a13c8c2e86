/*
 * Submits a point-of-sale payment authorised by a PIN and returns the outcome as a Result. A
 * non-2xx reply becomes a failure with a message chosen by status code, and a 2xx reply counts
 * only if its body reports success. After an accepted payment, the repository's wallet and
 * transaction calls run for the current user before the body is returned.
 */
package com.example.data.repository

import com.example.data.model.PosSaleData
import com.example.data.model.PosSalePaymentRequest
import com.example.data.model.PosSalePaymentResponse
import com.example.data.remote.ApiClient

internal class ProcessPosSaleLambda(
    private val pin: String,
    private val saleData: PosSaleData,
    private val repository: CashPayRepository
) {
    suspend operator fun invoke(): Result<PosSalePaymentResponse> {
        return try {
            val req = PosSalePaymentRequest(pin = pin, scanData = saleData)
            val response = repository.apiService.processPosSale(req)
            
            // This error path returns early, so the refresh below runs only for an accepted
            // payment.
            if (!response.isSuccessful) {
                val rawErr = response.errorBody()?.string()
                val errMsg = when (response.code()) {
                    400 -> repository.extractErrorMessage(rawErr, "Échec du paiement POS. Vérifiez le solde ou le stock.")
                    401 -> "Code PIN incorrect ou session expirée."
                    else -> repository.extractErrorMessage(rawErr, "Erreur de transaction serveur (${response.code()}).")
                }
                return Result.failure(Exception(errMsg))
            }
            val body = response.body()
            if (body == null || !body.success) {
                return Result.failure(Exception(body?.message ?: body?.error ?: "Paiement POS refusé."))
            }
            
            // Refresh the wallet and recent transactions; failures here do not fail the payment
            val userId = ApiClient.currentUserId
            // If there is no current user ID, the refresh is skipped and the payment is still
            // reported as successful.
            if (userId != null) {
                try {
                    // The return values are not used. Any exception from either call is swallowed,
                    // and an exception from getWallet also skips the transaction call.
                    repository.getWallet(userId)
                    repository.fetchTransactionsApi(userId, 1, 20)
                } catch (ignored: Exception) {}
            }
            
            Result.success(body)
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Erreur réseau lors du paiement POS.", e))
        }
    }
}
