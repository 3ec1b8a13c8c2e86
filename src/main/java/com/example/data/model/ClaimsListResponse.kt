package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API response for listing claims from backend
 */
@JsonClass(generateAdapter = true)
data class ClaimsListResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "claims") val claimsList: List<InternationalTransferClaimDto>? = null,
    @Json(name = "data") val dataList: List<InternationalTransferClaimDto>? = null,
    @Json(name = "error") val error: String? = null
) {
    // Claims from "claims", falling back to "data", else empty
    val claims: List<InternationalTransferClaimDto>
        get() = claimsList ?: dataList ?: emptyList()
}
