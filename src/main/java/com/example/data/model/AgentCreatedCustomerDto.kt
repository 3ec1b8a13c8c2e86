/*
 * Carries one customer record decoded from JSON by Moshi, with each property bound to the key
 * named in its annotation.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a null default, so a missing key and an explicit JSON null both
 * yield null; countryCode alone keeps a camelCase key.
 */
@JsonClass(generateAdapter = true)
data class AgentCreatedCustomerDto(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "id_wallet") val idWallet: String? = null,
    @Json(name = "full_name") val fullName: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "province") val province: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
