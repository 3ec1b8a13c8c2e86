/*
 * Models a boutique listing reply whose entries may arrive under any of several JSON keys, or as
 * one object, and merges them into a single list through a computed property.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoutiquesResponse(
    @param:Json(name = "success") val success: Boolean = true,
    @param:Json(name = "boutiques") val boutiquesList: List<BoutiqueDto>? = null,
    @param:Json(name = "data") val dataList: List<BoutiqueDto>? = null,
    @param:Json(name = "stores") val storesList: List<BoutiqueDto>? = null,
    @param:Json(name = "shops") val shopsList: List<BoutiqueDto>? = null,
    @param:Json(name = "items") val itemsList: List<BoutiqueDto>? = null,
    @param:Json(name = "boutique") val singleBoutique: BoutiqueDto? = null,
    @param:Json(name = "message") val message: String? = null,
    @param:Json(name = "error") val error: String? = null
) {
    /**
     * Takes the first non-null list in the order boutiques, data, stores, shops, items; a lone
     * boutique becomes a one-element list and nothing gives an empty list, so a present but empty
     * boutiques list wins over a filled data list.
     */
    val boutiques: List<BoutiqueDto>
        get() = boutiquesList ?: dataList ?: storesList ?: shopsList ?: itemsList ?: singleBoutique?.let { listOf(it) } ?: emptyList()
}
