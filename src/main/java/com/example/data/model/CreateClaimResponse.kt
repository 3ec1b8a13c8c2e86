/*
 * Holds the reply to a claim-creation call, where the claim may arrive under either the claim key
 * or the data key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateClaimResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = null,
    @Json(name = "claim") val claimItem: InternationalTransferClaimDto? = null,
    @Json(name = "data") val dataItem: InternationalTransferClaimDto? = null,
    @Json(name = "error") val error: String? = null,
) {
    /**
     * Uses claimItem when it is present, otherwise dataItem, and is null when both are absent.
     */
    val claim: InternationalTransferClaimDto?
        get() = claimItem ?: dataItem
}
