/*
 * Holds one boutique record whose values may arrive under several alternative JSON keys. Its
 * getters pick the first non-blank value among those keys, so callers read the id, name, address
 * and WhatsApp number without knowing which spelling the payload used.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoutiqueDto(
    @Json(name = "id") val rawId: Any? = null,
    @Json(name = "name") val directName: String? = null,
    @Json(name = "nom") val nom: String? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null,
    @Json(name = "storeName") val storeName: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "adresse") val adresse: String? = null,
    @Json(name = "whatsapp_public_number") val whatsappPublicNumber: String? = null,
    @Json(name = "whatsappPublicNumber") val whatsappPublicNumberCamel: String? = null,
    @Json(name = "whatsapp") val whatsapp: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "telephone") val telephone: String? = null
) {
    /**
     * With the default empty name and every other name field null, the name getter falls back to
     * "Boutique".
     */
    constructor(
        rawId: Any? = null,
        name: String = "",
        address: String? = null,
        whatsappPublicNumber: String? = null
    ) : this(rawId = rawId, directName = name, address = address, whatsappPublicNumber = whatsappPublicNumber)

    /**
     * A whole number drops its fraction, so 42.0 becomes "42" while 42.5 stays "42.5". An absent
     * id gives an empty string.
     */
    val id: String get() = when (rawId) {
        is Number -> if (rawId.toDouble() % 1 == 0.0) rawId.toLong().toString() else rawId.toString()
        is String -> rawId
        null -> ""
        else -> rawId.toString()
    }
    /**
     * The order of the chain decides which key wins when several are set, and a blank string
     * counts as missing.
     */
    val name: String get() = directName?.takeIf { it.isNotBlank() }
        ?: nom?.takeIf { it.isNotBlank() }
        ?: boutiqueName?.takeIf { it.isNotBlank() }
        ?: storeName?.takeIf { it.isNotBlank() }
        ?: title?.takeIf { it.isNotBlank() }
        ?: "Boutique"

    val displayAddress: String? get() = address?.takeIf { it.isNotBlank() } ?: adresse?.takeIf { it.isNotBlank() }

    /**
     * Returns null when all five fields are null or blank.
     */
    val displayWhatsappNumber: String? get() = whatsappPublicNumber?.takeIf { it.isNotBlank() }
        ?: whatsappPublicNumberCamel?.takeIf { it.isNotBlank() }
        ?: whatsapp?.takeIf { it.isNotBlank() }
        ?: phone?.takeIf { it.isNotBlank() }
        ?: telephone?.takeIf { it.isNotBlank() }
}
