/*
 * Models a seller as four optional strings; any key missing from the JSON becomes null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSellerDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null
)
