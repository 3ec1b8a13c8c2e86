/*
 * The deposit an agent made for a client: the client's name, the transaction id, the amount
 * credited and its currency.
 */
package com.example.data.model

import com.squareup.moshi.Json

data class AgentDepositDetailDto(
    @Json(name = "clientName") val clientName: String? = null,
    @Json(name = "transactionId") val transactionId: Any? = null,
    @Json(name = "depositedAmount") val depositedAmount: Double? = null,
    @Json(name = "currency") val currency: String? = null
)
