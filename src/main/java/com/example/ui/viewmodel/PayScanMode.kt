/*
 * Énumère les quatre modes PayScan ; l'ordre de déclaration fixe leurs valeurs ordinal.
 */
package com.example.ui.viewmodel

enum class PayScanMode {
    AUTO,
    SUPERMARKET_BASKET,
    PAYMENT_REQUEST,
    WALLET_TRANSFER
}
