/*
 * Holds a success flag plus optional error and message strings that default to null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class WalletPinResponse(
    val success: Boolean,
    val error: String? = null,
    val message: String? = null
)
