/*
 * Request body for an agent cash withdrawal on behalf of a client, authorised by the client's code.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentWithdrawRequest(
    @Json(name = "operation") val operation: String = "withdraw",
    @Json(name = "clientRef") val clientRef: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "authMethod") val authMethod: String = "pin",
    @Json(name = "authCode") val authCode: String,
    @Json(name = "agentPin") val agentPin: String? = null
)
