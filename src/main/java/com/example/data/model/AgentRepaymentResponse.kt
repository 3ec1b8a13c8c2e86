/*
 * Response to a step of an agent repayment operation: the client, the loan and the debt before
 * and after.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentRepaymentResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "operationId") val operationId: String? = null,
    @Json(name = "step") val step: String? = null,
    @Json(name = "client") val client: ClientInfo? = null,
    @Json(name = "loan") val loan: LoanInfo? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "debtBefore") val debtBefore: Double? = null,
    @Json(name = "debtAfter") val debtAfter: Double? = null,
    @Json(name = "debtRemaining") val debtRemaining: Double? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "error") val error: String? = null
)
