/*
 * Claim detail reply whose claim may arrive under either the claim or the data key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimDetailResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "claim") val claimItem: InternationalTransferClaimDto? = null,
    @Json(name = "data") val dataItem: InternationalTransferClaimDto? = null,
    @Json(name = "error") val error: String? = null
) {
    /**
     * Uses claim first and falls back to data, giving null only when both are missing.
     */
    val claim: InternationalTransferClaimDto? get() = claimItem ?: dataItem
}
