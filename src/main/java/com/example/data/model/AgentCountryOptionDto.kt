/*
 * Moshi-serialised country option holding optional code, name, dial code and currency code
 * strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCountryOptionDto(
    @Json(name = "code")          val code: String? = null,
    @Json(name = "name")          val name: String? = null,
    @Json(name = "dial_code")     val dialCode: String? = null,
    @Json(name = "currency_code") val currencyCode: String? = null
)
