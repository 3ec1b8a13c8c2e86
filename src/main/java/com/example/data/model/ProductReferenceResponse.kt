/*
 * Holds a product reference reply. success, reference and productId are non-null, defaulting to
 * false or empty, while name, barcode, message and error may be null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductReferenceResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "reference") val reference: String = "",
    @Json(name = "productId") val productId: String = "",
    @Json(name = "name") val name: String? = null,
    @Json(name = "barcode") val barcode: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
