/*
 * Calls the withdraw endpoint on the IO dispatcher and returns the outcome as a Result instead of
 * throwing.
 */
package com.example.data.repository

import com.example.data.model.WithdrawActionRequest
import com.example.data.model.WithdrawActionResponse
import com.example.data.remote.CashPayApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithdrawRepository(private val apiService: CashPayApiService) {

    suspend fun withdrawAction(request: WithdrawActionRequest): Result<WithdrawActionResponse> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.withdrawAction(request)
            // A successful status with a null body counts as failure. For example, a 200 with no
            // body has no error body either, so it gets the default message.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                val errorMsg = response.errorBody()?.string() ?: "Une erreur est survenue lors de l'opération."
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // Any exception from the call or from parsing is returned as a failure, not rethrown.
            Result.failure(e)
        }
    }
}
