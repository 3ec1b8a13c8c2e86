/*
 * Holds one TV package as parsed from JSON, with every field optional and given a default. The
 * computed properties choose one display value from several alternative fields.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvPackageDto(
    @Json(name = "id")
    val id: Long = 0L,

    @Json(name = "provider_code")
    val providerCode: String? = null,

    @Json(name = "provider")
    val provider: String? = null,

    @Json(name = "provider_name")
    val providerName: String? = null,

    @Json(name = "package_name")
    val packageName: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "display_price")
    val displayPrice: Double? = null,

    @Json(name = "price")
    val price: Double? = null,

    @Json(name = "amount")
    val amount: Double? = null,

    @Json(name = "display_currency")
    val displayCurrency: String? = null,

    @Json(name = "currency")
    val currency: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "channels")
    val channels: String? = null
) {
    /**
     * A blank packageName falls through to name; for example, packageName "  " with name "Basic"
     * gives "Basic".
     */
    val effectiveName: String get() = packageName?.takeIf { it.isNotBlank() } ?: name?.takeIf { it.isNotBlank() } ?: "Forfait Standard"
    /**
     * Only null falls through, so a displayPrice of 0.0 is used even when price is set; with only
     * amount 5.0 present, the result is 5.0.
     */
    val effectivePrice: Double get() = displayPrice ?: price ?: amount ?: 0.0
    /**
     * As with the name, blank strings are skipped, not only nulls, before falling back to "CDF".
     */
    val effectiveCurrency: String get() = displayCurrency?.takeIf { it.isNotBlank() } ?: currency?.takeIf { it.isNotBlank() } ?: "CDF"
}
