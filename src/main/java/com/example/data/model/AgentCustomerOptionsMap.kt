/*
 * The pick lists offered by the agent customer form, keyed by field (snake_case JSON keys).
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCustomerOptionsMap(
    @Json(name = "account_type") val accountType: List<Any>? = null,
    @Json(name = "gender") val gender: List<Any>? = null,
    @Json(name = "marital_status") val maritalStatus: List<Any>? = null,
    @Json(name = "language") val language: List<Any>? = null,
    @Json(name = "ussd_language") val ussdLanguage: List<Any>? = null,
    @Json(name = "id_type") val idType: List<Any>? = null,
    @Json(name = "representative_relation") val representativeRelation: List<Any>? = null
)
