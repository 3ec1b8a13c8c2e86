/*
 * Response to a currency exchange inside the wallet: rate, amounts and the new balance.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * success has no default, so with Moshi's generated adapter a body lacking the success key fails
 * to parse instead of giving false. Every other field is null when absent, including rate and
 * toAmount, so read them only after checking success.
 */
@JsonClass(generateAdapter = true)
data class ExchangeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "transactionId") val transactionId: Long? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fromCurrency") val fromCurrency: String? = null,
    @Json(name = "toCurrency") val toCurrency: String? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "toAmount") val toAmount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "senderNewBalance") val senderNewBalance: Double? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
