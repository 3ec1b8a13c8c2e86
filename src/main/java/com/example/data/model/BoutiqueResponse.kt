/*
 * Holds a boutique lookup response and resolves the boutique from one of three shapes: a nested
 * boutique object, a nested data object, or loose fields beside success.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Los datos útiles vienen en **`boutique`** o **`data`** (objeto único) o, en algunas respuestas, al mismo nivel que
 * `success` (`name`, `address`, `whatsapp_public_number`, etc.).
 */
@JsonClass(generateAdapter = true)
data class BoutiqueResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "boutique") val boutiqueItem: BoutiqueDto? = null,
    @Json(name = "data") val dataItem: BoutiqueDto? = null,
    @Json(name = "id") val idRaw: Any? = null,
    @Json(name = "name") val directName: String? = null,
    @Json(name = "address") val directAddress: String? = null,
    @Json(name = "whatsapp_public_number") val directWhatsapp: String? = null,
    @Json(name = "whatsappPublicNumber") val directWhatsappCamel: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
) {
    /**
     * Picks boutique first, then data, and only then builds one from the loose fields. A null,
     * empty or blank name yields null. Example: with no nested objects and name "Sol", a new
     * BoutiqueDto is built.
     */
    val boutique: BoutiqueDto?
        get() =
            boutiqueItem ?: dataItem ?: directName?.takeIf { it.isNotBlank() }?.let {
                // The snake_case number wins over the camelCase one when both are present.
                BoutiqueDto(rawId = idRaw, name = it, address = directAddress, whatsappPublicNumber = directWhatsapp ?: directWhatsappCamel)
            }
}
