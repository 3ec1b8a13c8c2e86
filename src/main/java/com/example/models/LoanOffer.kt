/*
 * Pairs a success flag and allowed currencies with a single OfferDetails value.
 */
package com.example.models

data class LoanOffer(
    val success: Boolean,
    val allowedCurrencies: List<String>,
    val offer: OfferDetails
)
