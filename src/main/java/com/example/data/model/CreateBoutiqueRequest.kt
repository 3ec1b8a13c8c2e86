/*
 * Request body with a required name and optional address and whatsapp values that default to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateBoutiqueRequest(
    @Json(name = "name") val name: String,
    @Json(name = "address") val address: String? = null,
    @Json(name = "whatsapp") val whatsapp: String? = null
)
