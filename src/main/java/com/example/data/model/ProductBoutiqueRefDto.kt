/*
 * Holds a boutique reference as four optional strings, each defaulting to null and mapped to a
 * same-named JSON key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductBoutiqueRefDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "whatsappPublicNumber") val whatsappPublicNumber: String? = null
)
