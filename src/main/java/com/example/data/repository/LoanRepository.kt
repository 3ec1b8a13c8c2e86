/*
 * Builds a Retrofit client for the loan endpoints and exposes each one as a suspend call that
 * returns the parsed body directly. HTTP, network and parsing errors therefore reach the caller as
 * exceptions.
 */
package com.example.data.repository

import com.example.data.remote.ApiClient
import com.example.models.LoanHistory
import com.example.models.LoanOffer
import com.example.models.LoanRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class LoanRepository {
    /**
     * The Kotlin reflection adapter is added last, so any adapters registered before it take
     * precedence for their types.
     */
    private val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
        
    /**
     * The client is built once for each repository instance and reuses ApiClient's OkHttp client.
     */
    private val service = Retrofit.Builder()
        .baseUrl("https://app.walletly.example/")
        .client(ApiClient.okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(LoanService::class.java)
        
    suspend fun getOffer(currency: String): LoanOffer = service.getOffer(currency)
    suspend fun requestLoan(request: LoanRequest): Map<String, Any> = service.requestLoan(request)
    suspend fun getHistory(currency: String): LoanHistory = service.getHistory(currency)
    /**
     * Repay bodies are built as ad hoc maps, so these key names must match the server's field
     * names. Responses come back as untyped maps.
     */
    suspend fun repayLoan(loanId: Int, amount: Double): Map<String, Any> = service.repayLoan(mapOf("loanId" to loanId, "amount" to amount))
    suspend fun repayInstallment(loanId: Int, installmentId: Int): Map<String, Any> = service.repayInstallment(mapOf("loanId" to loanId, "installmentId" to installmentId))
}
