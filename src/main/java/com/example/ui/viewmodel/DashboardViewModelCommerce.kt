/*
 * The commerce entries of DashboardViewModel: scan to pay (a scanned or typed code resolved by the
 * server into products or a ready sale, its quote, the payment by PIN and the refresh after it),
 * the POS basket kept in PayScanUiState (a scanned code interpreted, its product looked up and
 * added to the cart, the sale paid in one go with the PIN) and the public product catalogue.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.PosSaleData
import com.example.data.model.PosSaleItemDto
import com.example.data.model.PublicCatalogResponse
import com.example.data.model.ScanPaymentResponse
import com.example.data.model.ScanRequest
import com.example.data.model.ScanResponse
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun DashboardViewModel.resolveCommerceScan(request: ScanRequest): Result<ScanResponse> =
    repository.resolveCommerceScan(request)

suspend fun DashboardViewModel.payCommerceScan(quoteToken: String, pin: String): Result<ScanPaymentResponse> =
    repository.payCommerceScan(quoteToken, pin)

/** Balance and history again after a purchase, in the background. */
fun DashboardViewModel.refreshAfterCommercePayment() {
    val userId = getEffectiveUserId()
    viewModelScope.launch { fetchWallet(userId); loadTransactions(userId) }
}

suspend fun DashboardViewModel.loadPublicCatalog(): Result<PublicCatalogResponse> = repository.getPublicCatalog()

internal fun DashboardViewModel.updatePayScan(transform: (PayScanUiState) -> PayScanUiState) =
    _uiState.update { it.copy(payScanState = transform(it.payScanState)) }

fun DashboardViewModel.openPayScan() = updatePayScan { PayScanUiState(isPayScanOpen = true) }

fun DashboardViewModel.closePayScan() = updatePayScan { PayScanUiState() }

fun DashboardViewModel.setPayScanInput(text: String) = updatePayScan { it.copy(manualInputText = text, scanError = null) }

/**
 * Interprets a scanned (or typed) code; a product code is looked up and its article added to the
 * basket, one more of it when it is already there.
 */
fun DashboardViewModel.interpretPayScan(value: String) {
    if (value.isBlank()) return
    updatePayScan { it.copy(isInterpreting = true, scanError = null, scanSuccessMessage = null) }
    viewModelScope.launch {
        repository.scanPayInterpret(value.trim()).mapCatching { r ->
            val scan = r.scan ?: throw Exception("Code vide")
            if (scan.productId == null && scan.barcode == null) throw Exception("Ce code ne désigne pas un article")
            val product = repository.lookupScannedProduct(scan.productId.orEmpty(), scan.barcode.orEmpty()).getOrThrow().lookup
                ?: throw Exception("Article introuvable")
            scan to product
        }.onSuccess { (scan, p) ->
            updatePayScan { s ->
                val id = p.productId ?: scan.productId ?: p.barcode.orEmpty()
                val name = p.name ?: id
                val basket = if (s.basketItems.any { it.id == id }) s.basketItems.map { if (it.id == id) it.copy(quantity = it.quantity + 1) else it }
                else s.basketItems + PayScanCartItem(id, p.barcode, name, p.sellingPrice ?: 0.0, p.currency ?: "USD",
                    boutiqueName = p.boutiqueName, sellerWalletId = scan.sellerWalletId)
                s.copy(isInterpreting = false, basketItems = basket, lastInterpretedResult = scan, manualInputText = "",
                    scanSuccessMessage = "$name ajouté au panier")
            }
        }.onFailure { e -> updatePayScan { it.copy(isInterpreting = false, scanError = e.message) } }
    }
}

fun DashboardViewModel.removePayScanItem(id: String) = updatePayScan { s -> s.copy(basketItems = s.basketItems.filterNot { it.id == id }) }

/** Pays the whole basket as one point-of-sale sale, authorised by the PIN. */
fun DashboardViewModel.payPayScanBasket(pin: String) {
    val s = _uiState.value.payScanState
    val items = s.basketItems.takeIf { it.isNotEmpty() } ?: return
    if (items.map { it.sellerWalletId ?: s.defaultSellerWalletId }.distinct().size > 1 || items.map { it.currency }.distinct().size > 1) {
        updatePayScan { it.copy(scanError = "Le panier doit contenir des articles d'un seul vendeur et d'une seule devise") }
        return
    }
    val sale = PosSaleData(
        sellerWalletId = items.first().sellerWalletId ?: s.defaultSellerWalletId,
        amount = items.sumOf { it.unitPrice * it.quantity },
        currency = items.first().currency, paymentCurrency = items.first().currency,
        boutiqueName = items.first().boutiqueName ?: s.defaultBoutiqueName,
        items = items.map { PosSaleItemDto(it.id, it.name, it.quantity, it.unitPrice, it.currency, it.barcode) }
    )
    updatePayScan { it.copy(isProcessingPayment = true, scanError = null, currentPosSaleData = sale) }
    viewModelScope.launch {
        repository.processPosSale(pin, sale).onSuccess { r ->
            updatePayScan { it.copy(isProcessingPayment = false, basketItems = emptyList(), completedTransaction = r.transaction,
                showSuccessReceiptDialog = true) }
            refreshAfterCommercePayment()
        }.onFailure { e -> updatePayScan { it.copy(isProcessingPayment = false, scanError = e.message) } }
    }
}
