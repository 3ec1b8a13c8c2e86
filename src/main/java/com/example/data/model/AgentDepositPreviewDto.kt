/*
 * Holds an agent deposit preview decoded from JSON keys of the same names, with every value
 * nullable.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * fee is 0.0 only when its key is absent; an explicit JSON null keeps fee null, while the other
 * fields default to null either way.
 */
@JsonClass(generateAdapter = true)
data class AgentDepositPreviewDto(
    @Json(name = "amount")
    val amount: Double? = null,

    @Json(name = "fee")
    val fee: Double? = 0.0,

    @Json(name = "totalDebit")
    val totalDebit: Double? = null,

    @Json(name = "balance")
    val balance: Double? = null,

    @Json(name = "missingAmount")
    val missingAmount: Double? = null,

    @Json(name = "currency")
    val currency: String? = null,

    @Json(name = "message")
    val message: String? = null
)
