/*
 * Describes an exported vault backup that holds key entities as JSON; keysCount is given
 * separately, and this class does not check it against keys.size.
 */
package com.example.data.model

import com.example.data.local.CpkKeyEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkCloudDriveBackup(
    @Json(name = "vaultVersion") val vaultVersion: String = "1.0",
    @Json(name = "exportedAt") val exportedAt: String,
    @Json(name = "userPhone") val userPhone: String? = null,
    @Json(name = "keysCount") val keysCount: Int,
    @Json(name = "keys") val keys: List<CpkKeyEntity> = emptyList()
)
