/*
 * Holds a parsed invoice reply; Moshi generates its adapter, and any missing key falls back to the
 * default declared below.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegidesoInvoicesResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "factures") val factures: List<RegidesoFactureDto> = emptyList(),
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
