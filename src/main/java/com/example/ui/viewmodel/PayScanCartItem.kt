package com.example.ui.viewmodel

/**
 * Article du panier PayScan.
 */
data class PayScanCartItem(
    val id: String,
    val barcode: String? = null,
    val name: String,
    val unitPrice: Double,
    val currency: String = "USD",
    val quantity: Int = 1,
    val boutiqueName: String? = null,
    /** ID du wallet du vendeur */
    val sellerWalletId: String? = null,
    val categoryId: String? = "cat-divers",
    val categoryName: String? = "Article",
    val treatmentInfo: String? = null,
    val isApparel: Boolean = false,
    val size: String? = null
)
