/*
 * Describes the JSON body of a bitcoin transfer reply, decoded by Moshi through a generated
 * adapter that applies the defaults declared here only for keys absent from the JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing success key yields true and a missing currency key yields BTC, while an explicit null
 * currency stays null; totalDebited and totalDebit are read as separate keys.
 */
@JsonClass(generateAdapter = true)
data class BtcTransferResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "referenceCode") val referenceCode: String? = null,
    @Json(name = "currency") val currency: String? = "BTC",
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebited") val totalDebited: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "data") val data: BtcTransferDataDto? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "availableBalance") val availableBalance: Double? = null
)
