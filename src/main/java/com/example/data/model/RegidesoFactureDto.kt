/*
 * Holds one bill record read from French-named JSON keys, with every field optional. It derives an
 * amount, a currency and a paid or unpaid state from whichever fields the server filled.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO de facture Regideso
 */
@JsonClass(generateAdapter = true)
data class RegidesoFactureDto(
    @Json(name = "numero_facture") val numeroFacture: String? = null,
    @Json(name = "nom_client") val nomClient: String? = null,
    @Json(name = "statut_facture") val statutFacture: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "montant") val montant: Double? = null,
    @Json(name = "currency") val currency: String? = "CDF",
    @Json(name = "periode") val periode: String? = null,
    @Json(name = "abonnement_id") val abonnementId: String? = null
) {
    /**
     * Prefers amount over montant; when both are null the result is 0.0.
     */
    val effectiveAmount: Double
        get() {
            return amount ?: montant ?: 0.0
        }

    val effectiveCurrency: String
        get() {
            // Null and blank both fall back to CDF, so a server value of "" or "  " still yields
            // CDF.
            return currency?.takeIf { it.isNotBlank() } ?: "CDF"
        }

    val isUnpaid: Boolean
        get() {
            // Substring, case-insensitive match, so "Impayée" and "OVERDUE" both count as unpaid.
            // A null status is neither paid nor unpaid.
            val status = statutFacture ?: return false
            return status.contains("impay", ignoreCase = true) ||
                    status.contains("unpaid", ignoreCase = true) ||
                    status.contains("due", ignoreCase = true)
        }

    val isPaid: Boolean
        get() {
            // Exact, case-insensitive match only: "PAID" is paid, but "Payée partiellement" is
            // neither paid nor unpaid, since it contains none of the unpaid substrings.
            val status = statutFacture ?: return false
            return status.equals("payée", ignoreCase = true) ||
                    status.equals("payee", ignoreCase = true) ||
                    status.equals("paid", ignoreCase = true)
        }
}
