/*
 * Line in a scan; only id is required, and quantity defaults to one.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanItem(
    val id: String,
    val quantity: Int = 1,
    val name: String? = null,
    val sellingPrice: Double? = null
)
