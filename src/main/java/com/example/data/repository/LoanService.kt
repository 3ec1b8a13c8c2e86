/*
 * Declares the loan endpoints as suspend Retrofit calls, resolved against the builder's base URL.
 * Offer and history are GETs keyed by a currency query parameter, and the others POST JSON bodies.
 */
package com.example.data.repository

import com.example.models.LoanHistory
import com.example.models.LoanOffer
import com.example.models.LoanRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoanService {
    @GET("api/v1/loans/offer")
    suspend fun getOffer(@Query("currency") currency: String): LoanOffer

    @POST("api/v1/loans/request")
    suspend fun requestLoan(@Body request: LoanRequest): Map<String, Any>

    @GET("api/v1/loans/history")
    suspend fun getHistory(@Query("currency") currency: String): LoanHistory

    /**
     * The converter serializes the map body, so Int and Double values go out as JSON numbers.
     */
    @POST("api/v1/loans/repay")
    suspend fun repayLoan(@Body body: Map<String, Any>): Map<String, Any>

    @POST("api/v1/loans/repay-installment")
    suspend fun repayInstallment(@Body body: Map<String, Any>): Map<String, Any>
}
