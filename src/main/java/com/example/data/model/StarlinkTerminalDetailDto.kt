package com.example.data.model

import com.squareup.moshi.Json

// --- Starlink API Models ---

data class StarlinkTerminalDetailDto(
    @Json(name = "userTerminalId") val userTerminalId: String = "",
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "serialNumber") val serialNumber: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "ownerWalletId") val ownerWalletId: String? = null,
    @Json(name = "resellerId") val resellerId: String? = null
)
